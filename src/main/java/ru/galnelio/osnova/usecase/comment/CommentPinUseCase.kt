/*
 * Pins or unpins a comment on the server, then stores the server's returned result locally;
 * because the network call comes first, local state changes only after a reply carries a result.
 */
package ru.galnelio.osnova.usecase.comment

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.base.UseCase

class CommentPinUseCase @Inject constructor(
        private val commentsRepo: CommentsRepo,
        dispatcher: CoroutineDispatcher
) : UseCase<CommentPinUseCase.Params, Unit>(dispatcher) {
    override suspend fun execute(params: Params) {
        // Goes through the global API instance rather than an injected client.
        val response = API.instance.methods.commentPin(params.commentId, params.pin)
        // A null result throws before savePin runs, so local storage is left untouched.
        commentsRepo.savePin(response.result ?: throw Exception("При запросе произошла ошибка"))
    }

    data class Params(
            val commentId: Int,
            val pin: Boolean
    )
}
