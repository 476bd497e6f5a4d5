/*
 * Coordinates comment operations. Pinning goes through the service and then updates the stored
 * comment's pinned flag. Listing fetches comments, annotates position and branches, and replaces
 * the stored set for that entry and sorting.
 */
package ru.galnelio.osnova.comments

import javax.inject.Inject
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.models.CommentPinModel
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.error.OsnovaException
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.RepoTags
import timber.log.Timber

class CommentsUseCaseImpl @Inject constructor(
    private val commentsService: CommentsService,
    private val commentsRepository: CommentsRepository,
    private val commentsRepo: CommentsRepo
): CommentsUseCase {
    @Throws(OsnovaException::class)
    override suspend fun pin(commentId: Long, pinned: Boolean): CommentPinModel {
        val response = commentsService.pin(commentId, pinned)

        (commentsRepository as CommentsRepositoryImpl).commentsDao.updatePinned(commentId, response.isPinned)

        return response
    }

    /**
     * Fetches the entry's comments, replaces those stored under their tag (RepoTags.comments) and
     * returns them as stored, with their authors.
     */
    suspend fun execute(params: Params): Either<List<CommentPOJO>> = try {
        val tag = RepoTags.comments(params.entryId, params.sorting)
        val comments = commentsService.comments(params.entryId, params.sorting)
        // Position is the index in the fetched order; a parent with replies has a branch.
        comments.forEachIndexed { index, comment ->
            comment.position = index
            // A reply marks its parent only when the parent is in the same fetched list, and a
            // replyTo of 0 is skipped. For example, replies at indexes 2 and 5 to the comment at 0
            // both set its hasBranch.
            if (comment.replyTo != 0L) comments.find { it.id == comment.replyTo }?.hasBranch = true
        }
        commentsRepo.withTransaction {
            commentsRepo.clearAll(tag)
            commentsRepo.insertAllV2(comments, tag)
        }
        Either.Success(commentsRepo.commentsDao.getComments(tag))
    } catch (e: Exception) {
        Timber.e(e)
        Either.Failure(e)
    }

    data class Params(val entryId: Int, val sorting: CommentsSorting)
}
