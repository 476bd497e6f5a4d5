/*
 * Reads one stored comment by its id and tag and returns it, turning a missing comment into an
 * exception instead of returning null.
 */
package ru.galnelio.osnova.usecase.comment

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.base.UseCase

class CommentLocalUseCase @Inject constructor(
        private val commentsRepo: CommentsRepo,
        dispatcher: CoroutineDispatcher
) : UseCase<CommentLocalUseCase.Params, CommentPOJO>(dispatcher) {
    override suspend fun execute(params: Params): CommentPOJO {
        // A null from getComment becomes a generic exception, so callers always receive either a
        // comment or a failure, never an empty value.
        return commentsRepo.getComment(params.commentId, params.tag) ?: throw Exception("При запросе произошла ошибка")
    }

    data class Params(
            val commentId: Int,
            val tag: String
    )
}
