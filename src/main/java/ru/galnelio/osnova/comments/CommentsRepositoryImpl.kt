/*
 * Exposes the comments DAO directly and removes an entry's comment draft through the draft DAO.
 */
package ru.galnelio.osnova.comments

import javax.inject.Inject
import ru.galnelio.osnova.db.dao.CommentsDao
import ru.galnelio.osnova.db.dao.CommentsDraftDao
import ru.galnelio.osnova.mapper.CommentDraftMapper

class CommentsRepositoryImpl @Inject constructor(
    val commentsDao: CommentsDao,
    private val commentsDraftDao: CommentsDraftDao,
    commentDraftMapper: CommentDraftMapper
): CommentsRepository {
    /**
     * Returns whatever the DAO's deleteDraft returns; drafts are keyed only by entry id.
     */
    override suspend fun deleteCommentsDraft(entryId: Int) = commentsDraftDao.deleteDraft(entryId)
}
