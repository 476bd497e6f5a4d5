/*
 * Saves how many comments of an entry have been seen. It sends the count to the API, stores the
 * response in EntriesRepo, and returns it as an embedded CommentsSeenCount.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase

class EntrySaveSeenCommentsCountUseCase @Inject constructor(
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntrySaveSeenCommentsCountUseCase.Params, Embeds.CommentsSeenCount>(dispatcher) {
    data class Params(val entryId: Int, val commentsCount: Int)

    override suspend fun execute(params: Params): Embeds.CommentsSeenCount {
        val service = API.instance.methods

        val result = service.saveSeenCommentsCount(params.entryId, params.commentsCount).result

        /**
         * The repo is written before the null check, so a null result is still passed to
         * saveCommentsSeen before execute throws.
         */
        entriesRepo.saveCommentsSeen(params.entryId, result)
        /**
         * Count and date are copied from the response; a null result throws a plain Exception.
         */
        return result?.let {
            Embeds.CommentsSeenCount(it.count, it.date)
        } ?: throw Exception("При запросе произошла ошибка")
    }
}
