/*
 * Declares the suspending reads and writes on stored comments and their attaches, plus LiveData
 * and paging views of a single item's comments. Comments are reached by numeric comment id, by
 * item through itemId, by entry id or uuid, by author and by a type string. Local sends are
 * tracked by localId and an integer send state. Several methods take or return List<*> or Any?, so
 * the signatures do not fix element or result types, and callers must cast. No method here has a
 * default body.
 */
package ru.galnelio.osnova.db.dao

import androidx.paging.PagingSource
import androidx.lifecycle.LiveData
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBComment
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.CommentProfilePojo

interface CommentsDao {

    suspend fun deleteByLocalId(id: Long, localId: String, type: String)

    suspend fun insertAttaches(attaches: List<DBAttach>)

    /**
     * List<*> lets the signature accept any element type; only the implementation decides what it
     * can store.
     */
    suspend fun updateAll(comments: List<*>)

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun countByType(type: String): Int

    /**
     * Nullable result, so callers must handle the case where no position comes back.
     */
    suspend fun lastPositionInBranch(type: String, parentId: Long): Int?

    suspend fun shiftPositions(type: String, after: Int)

    suspend fun deleteAttaches(type: String)

    /**
     * attaches is passed as one String, not as a list, just as in updateCommentFields.
     */
    suspend fun updateContent(commentId: Long, text: String, attaches: String)

    suspend fun updatePinned(commentId: Long, isPinned: Boolean)

    suspend fun markPeeked(commentId: Long)

    suspend fun resetAuthorComments(authorId: Int)

    suspend fun setAuthorHidden(authorId: Int, isHidden: Boolean)

    suspend fun getCommentById(commentId: Long): DBComment?

    suspend fun getCommentPojo(commentId: Long): CommentPOJO?

    suspend fun getComments(tag: String): List<CommentPOJO>

    suspend fun deleteReplies(ids: List<Long>)

    suspend fun insertComments(comments: List<*>)

    /**
     * Returns Any?, so the caller must cast the result and handle null.
     */
    suspend fun findByEntry(id: Long): Any?

    suspend fun deleteAll()

    suspend fun findByItemId(itemId: String): Any?

    suspend fun deleteByUser(userId: String)

    suspend fun deleteByEntryType(type: String)

    suspend fun insertAll(comments: ArrayList<*>)

    suspend fun deleteByEntryUuid(uuid: String)

    suspend fun updateDeleted(commentId: Long, isDeleted: Boolean)

    suspend fun deleteBy(itemId: String, id: Long)

    suspend fun updateHidden(commentId: Long, isHidden: Boolean)

    suspend fun updateSendState(state: Int, localId: String)

    /**
     * Writes content, the deleted, hidden and favorite flags, and attaches for one comment in a
     * single call, next to the methods that update one field each.
     */
    suspend fun updateCommentFields(
        commentId: Long,
        content: String,
        isDeleted: Boolean,
        isHidden: Boolean,
        isFavorite: Boolean,
        attaches: String
    )

    suspend fun deleteById(id: Long)

    suspend fun findByItem(itemId: String, id: Long): Any?

    suspend fun deleteByParent(parentId: Long)

    suspend fun findByEntryUuid(uuid: String): Any?

    suspend fun updateCountTree(countTree: Int, commentId: Long)

    suspend fun deleteByStatus(state: Int)

    suspend fun findReplies(parentId: Long): Any?

    fun observeComments(itemId: String): LiveData<*>

    suspend fun updateFavorite(commentId: Long, isFavorite: Boolean)

    suspend fun deleteByAuthor(userId: String)

    /**
     * Takes the item, the nesting level and the deleted flag together with the id, so all four
     * values shape the count returned.
     */
    suspend fun countReplies(id: Long, itemId: String, level: Int, isDeleted: Boolean): Int

    suspend fun updateComments(comments: List<*>)

    suspend fun findTree(id: Long): Any?

    suspend fun findReplyIds(id: Long): List<Long>

    suspend fun updateRating(itemId: String, rating: Long)

    suspend fun findCommentProfile(itemId: String, id: Long): CommentProfilePojo?

    suspend fun findCommentProfiles(itemId: String): List<CommentProfilePojo>

    /** The comments stored under [itemId] as findCommentProfiles reads them, paged in their stored order. */
    fun pagingCommentProfiles(itemId: String): PagingSource<Int, CommentProfilePojo>
}
