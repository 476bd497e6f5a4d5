/*
 * Deletes a comment on the server, then applies the same change to the local comments store. The
 * local copy is changed only after the request succeeds. The thread is dropped when requested.
 * Otherwise, a comment with replies is replaced by placeholder text so its branch stays, and a
 * comment without replies is removed.
 */
package ru.galnelio.osnova.usecase.entry

import android.content.Context

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.UseCase

class RemoveCommentUseCase @Inject constructor(
    private val context: Context,
    dispatcher: CoroutineDispatcher,
    private val commentsRepo: CommentsRepo,
    private val api: API
) : UseCase<RemoveCommentUseCase.Params, Unit>(dispatcher) {

    data class Params(
            val commentId: Long,
            val withThread: Boolean
    )

    override suspend fun execute(params: Params) {
        val response = api.methodsV2.removeComment(params.commentId, params.withThread)

        if (!response.isSuccessful) throw Exception("При запросе произошла ошибка")

        /**
         * If the comment is not in the local store, there is nothing to update there.
         */
        val comment = commentsRepo.commentsDao.getCommentById(params.commentId) ?: return

        if (params.withThread) {
            commentsRepo.removeCommentWithThread(params.commentId)
        } else {
            // A null hasBranch counts as false, so the row is deleted.
            if (comment.hasBranch == true) {
                val text = context.getString(R.string.comment_is_deleted)
                commentsRepo.markCommentAsRemoved(text, params.commentId)
            } else {
                commentsRepo.removeComment(params.commentId)
            }
        }
    }
}
