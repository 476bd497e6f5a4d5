package ru.galnelio.osnova.comments

import javax.inject.Inject
import ru.galnelio.osnova.models.CommentPinModel
import ru.galnelio.osnova.sdk.model.error.OsnovaException

class CommentsUseCaseImpl @Inject constructor(
    private val commentsService: CommentsService,
    private val commentsRepository: CommentsRepository
): CommentsUseCase {
    @Throws(OsnovaException::class)
    override suspend fun pin(commentId: Long, pinned: Boolean): CommentPinModel {
        // If pin throws, nothing is written locally; otherwise the stored row takes the server's
        // pinned value, not the requested one.
        val response = commentsService.pin(commentId, pinned)

        (commentsRepository as CommentsRepositoryImpl).commentsDao.updateHidden(commentId, response.isPinned)

        return response
    }
}
