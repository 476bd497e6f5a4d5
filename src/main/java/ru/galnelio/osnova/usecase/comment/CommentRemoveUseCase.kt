/*
 * Deletes a comment on the server, either alone or together with its branch, then mirrors the
 * deletion in local storage. The removeBranch flag picks both the API call and the matching
 * repository method, so each server-side mode is paired with its own local cleanup.
 */
package ru.galnelio.osnova.usecase.comment

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.methods.OsnovaMethods
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.base.UseCase

class CommentRemoveUseCase @Inject constructor(
        private val api: OsnovaMethods.Methods,
        private val commentsRepo: CommentsRepo,
        dispatcher: CoroutineDispatcher
) : UseCase<CommentRemoveUseCase.Params, Unit>(dispatcher) {
    override suspend fun execute(params: Params) {
        if (!params.removeBranch) {
            val response = api.commentRemove(params.commentId)
            val result = response.result
            // A missing result and a reply with isRemoved false both count as failure, and
            // throwing here skips the local removal, so the stored comment stays.
            if (result == null || !result.isRemoved) {
                throw Exception("При запросе произошла ошибка")
            }
            // The repository takes a Long id, so the Int id is widened.
            commentsRepo.removeComment(params.commentId.toLong())
        } else {
            val response = api.commentRemoveBranch(params.commentId)
            val result = response.result
            // This is the same failure check as the single-comment path.
            if (result == null || !result.isRemoved) {
                throw Exception("При запросе произошла ошибка")
            }
            // This local removal also clears the comment's thread, matching the branch removal on
            // the server.
            commentsRepo.removeCommentWithThread(params.commentId.toLong())
        }
    }

    data class Params(
            val commentId: Int,
            val removeBranch: Boolean
    )
}
