/*
 * Turns API comments (Comment, and the older CommentOld) into database rows for the comment, its
 * attaches, its author subsite, its entry and its reaction counters, all keyed by a list tag. Each
 * insert path first maps the whole list into separate row lists and then writes them through the
 * DAOs in order: comments, attaches, subsites, entries, then counters where the path has them. The
 * remaining methods edit rows already stored: thread positions, text and media, removal and pin
 * flags, and deletion of a comment or a whole thread. getCommentDBAttaches parses a comment's
 * media JSON and is shared by the insert and update paths.
 */
package ru.galnelio.osnova.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.EntityHash
import ru.galnelio.osnova.db.dao.CommentsDao
import ru.galnelio.osnova.db.dao.EntryDao
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBComment
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.mapper.AttachMapper
import ru.galnelio.osnova.mapper.CommentMapper
import ru.galnelio.osnova.mapper.EntryV2Mapper
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.sdk.model.CommentOld
import ru.galnelio.osnova.sdk.model.CommentPin
import timber.log.Timber

/**
 * Keeps no state of its own between calls; every method works only through the injected DAOs,
 * mappers and Gson.
 */
class CommentsRepo @Inject constructor(
    database: AppDatabase,
    val commentsDao: CommentsDao,
    private val attachMapper: AttachMapper,
    private val commentMapper: CommentMapper,
    private val entryV2Mapper: EntryV2Mapper,
    private val subsiteV2Mapper: SubsiteV2Mapper,
    private val reactionCounterDao: ReactionCounterDao,
    private val subsiteDao: SubsiteDao,
    private val entryDao: EntryDao,
    private val gson: Gson
) : Repo<CommentsDao>(database) {

    /**
     * Stores one entry's comments under the tag and sets that entryId on each comment row and on
     * its attach rows, which insertAll and insertAllV2 leave at 0.
     */
    suspend fun addComments(comments: ArrayList<Comment>, tag: String, entryId: Int) {
        val dbComments = arrayListOf<DBComment>()
        val dbAttachList = arrayListOf<DBAttach>()
        val dbComentSubsites = arrayListOf<DBSubsite>()
        val dbEntryList = arrayListOf<DBEntry>()
        val dbCounters = arrayListOf<ReactionCounterDb>()

        comments.map { comment ->
            commentMapper.convertWithTag(comment, tag).also { dbComment ->
                dbComment.entryId = entryId
                dbComments += dbComment
            }
            // Deleted comments get no attach rows, so their media is not parsed at all.
            val dbAttaches =
                (if (comment.isDeleted()) emptyList() else getCommentDBAttaches(
                    entryId,
                    comment.id,
                    tag,
                    comment.media
                ))
            dbAttachList.addAll(dbAttaches)
            // One author row is built per comment, so an author who wrote several comments is
            // written once for each of them.
            val dbSubSite = subsiteV2Mapper.convert(comment.author).apply {
                this.entryId = comment.entry?.id
                this.inAppTagName = tag
                this.inAppDataType = 2
                this.inAppUniqueTag = "$tag-${comment.id}"
            }
            dbComentSubsites += dbSubSite
            // One counter row per reaction on the comment. isSelected is true only for the counter
            // whose id equals reactions.reactionId; counters 3 and 7 with reactionId 7 give false,
            // then true.
            comment.reactions?.counters?.map { counter ->
                dbCounters += ReactionCounterDb(
                    count = counter.count,
                    reactionId = counter.id,
                    contentId = comment.id.toLong(),
                    contentEntityHash = EntityHash.ReactionCounters(comment.id.toLong(), 1).toKey(),
                    isSelected = comment.reactions?.reactionId == counter.id
                )
            }
        }
        // Nothing is written until the whole list has been mapped, so an exception thrown by a
        // mapper leaves the database untouched.
        commentsDao.apply {
            insertAll(ArrayList(dbComments))
            insertAttaches(dbAttachList)
        }
        subsiteDao.insertAll(ArrayList(dbComentSubsites))
        entryDao.insertEntities(dbEntryList)
        reactionCounterDao.insertCounters(dbCounters)
    }

    /**
     * Places first-level comments by the counts the DAO returns, then puts each reply right after
     * the end of its parent's branch.
     */
    suspend fun updatePositions(tag: String, comments: List<Comment>) {
        val firstLevelComments = comments.filter { it.level == 0 }
        firstLevelComments.forEach {
            // Uses countReplies when it gives a value; otherwise one past countByType, then 0. For
            // example, a null countReplies and nine rows under the tag give position 10.
            val position = commentsDao.countReplies(it.id, tag, it.level, it.isPinned) ?: commentsDao.countByType(tag)?.plus(1) ?: 0
            it.position = position
            // Each comment is written before the next one's position is read, so the next count
            // already sees it.
            insertAll(listOf(it), tag)
        }
        // Only replies with a parent id are moved; replies with replyTo 0 keep their current rows.
        comments.filter { it.level > 0 && it.replyTo > 0 }.forEach {
            commentsDao.deleteBy(tag, it.id)
            // The reply goes after the last row of its branch, whose followers move down one; a
            // branch ending at 4 gives it position 5.
            commentsDao.lastPositionInBranch(tag, it.replyTo)?.also { id ->
                commentsDao.shiftPositions(tag, id)
                it.position = id + 1
                insertAll(listOf(it), tag)
            }
        }
    }

    /**
     * Removes comment rows under the tag by four separate criteria, then their attaches. The
     * subsite, entry and counter rows written by the insert paths are not removed here.
     */
    suspend fun clearAll(tag: String) {
        commentsDao.deleteByAuthor(tag)
        commentsDao.deleteByEntryUuid(tag)
        commentsDao.deleteByEntryType(tag)
        commentsDao.deleteAttaches(tag)
    }

    /**
     * Returns attach rows for the media JSON, each one numbered by its index and given the entryId
     * and the comment's hash.
     */
    fun getCommentDBAttaches(entryId: Int, commentId: Long, tag: String, media: String): List<DBAttach> {
        return try {
            // The anonymous TypeToken subclass keeps the List<Attach> type argument, which erasure
            // would otherwise lose at runtime.
            val type = object : TypeToken<List<Attach>>() {}.type
            gson.fromJson<List<Attach>?>(media, type)
                ?.mapIndexed { position, data ->
                    try {
                        // An attach that fails to convert is logged and dropped while the rest are
                        // kept, so three attaches with a bad second one give rows at positions 0
                        // and 2.
                        attachMapper.convertWithTag(data, tag, commentId, position).also {
                            it.entryId = entryId
                            it.entityHash = EntityHash.formatTag(commentId, tag)
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        null
                    }
                }
                ?.filterNotNull()
                ?: emptyList()
        } catch (ex: Exception) {
            // Unparseable JSON gives an empty list and nothing is logged.
            emptyList()
        }
    }

    /**
     * Works like addComments, but also writes each comment's entry row. The comment rows keep the
     * entryId set by the mapper, and the attach rows get 0.
     */
    suspend fun insertAll(comments: List<Comment>, tag: String) {
        val dbComments = mutableListOf<DBComment>()
        val dbAttachList = mutableListOf<DBAttach>()
        val dbComentSubsites = mutableListOf<DBSubsite>()
        val dbEntryList = mutableListOf<DBEntry>()
        val dbCounters = arrayListOf<ReactionCounterDb>()

        comments.map { comment ->
            dbComments += commentMapper.convertWithTag(comment, tag)
            val dbAttaches =
                (if (comment.isDeleted()) emptyList() else getCommentDBAttaches(
                    0,
                    comment.id,
                    tag,
                    comment.media
                ))

            dbAttachList.addAll(dbAttaches)
            dbComentSubsites +=
                subsiteV2Mapper.convert(comment.author).apply {
                    entryId = comment.entry.id
                    inAppTagName = tag
                    inAppDataType = 2
                    inAppUniqueTag = EntityHash.formatTag(comment.id, tag)
                }
            // The entry row takes the comment's hash, the same value used for the author's
            // inAppUniqueTag.
            dbEntryList += entryV2Mapper.convert(comment.entry).also {
                it.inAppTagName = tag
                it.entityHash = EntityHash.formatTag(comment.id, tag)
            }
            comment.reactions?.counters?.map { counter ->
                dbCounters += ReactionCounterDb(
                    count = counter.count,
                    reactionId = counter.id,
                    contentId = comment.id.toLong(),
                    contentEntityHash = EntityHash.ReactionCounters(comment.id.toLong(), 1).toKey(),
                    isSelected = comment.reactions?.reactionId == counter.id
                )
            }
        }

        commentsDao.apply {
            insertAll(ArrayList(dbComments))
            insertAttaches(dbAttachList)
        }
        subsiteDao.insertAll(ArrayList(dbComentSubsites))
        entryDao.insertEntities(dbEntryList)
        reactionCounterDao.insertCounters(dbCounters)
    }

    /** The comments stored under the tag with their entry title and author, paged in their stored order. */
    fun pagingSource(tag: String) = commentsDao.pagingCommentProfiles(tag)

    /**
     * Stores v1 comments (a user's favourites) after the rows already under the tag, with their
     * attaches, author and entry title under each comment's hash, as insertAllV2 stores them.
     */
    suspend fun insert(tag: String, comments: List<CommentOld>) {
        // New rows go after the ones already under the tag. With 20 stored rows, the comment at
        // index 2 gets position 22 and inAppPosition 23.
        val start = commentsDao.countByType(tag)
        val dbAttachList = arrayListOf<DBAttach>()
        val dbSubsites = arrayListOf<DBSubsite>()
        val dbEntryList = arrayListOf<DBEntry>()
        val dbComments = comments.mapIndexed { index, comment ->
            val entityHash = EntityHash.formatTag(comment.id.toLong(), tag)
            // Attaches are parsed only for comments that are not removed and have an attaches
            // string. Without an entry, the attach rows get entryId 0.
            if (!comment.isRemoved && comment.attaches != null) {
                dbAttachList += getCommentDBAttaches(comment.entry?.id ?: 0, comment.id.toLong(), tag, comment.attaches)
            }
            // A comment without an author writes no subsite row and stores a null authorId.
            comment.author?.let { author ->
                dbSubsites += DBSubsite.fromUser(author).apply {
                    this.entryId = comment.entry?.id
                    this.inAppTagName = tag
                    this.inAppDataType = 2
                    this.inAppUniqueTag = entityHash
                }
            }
            comment.entry?.let { entry ->
                dbEntryList += DBEntry(id = entry.id, title = entry.title, date = entry.date, inAppTagName = tag, entityHash = entityHash)
            }
            // The v1 model has no moderator, ban, donation or favourite-date fields, so those are
            // stored as false or null, and lastModificationDate repeats the date. This path writes
            // no counter rows, although it does set the reaction hash.
            DBComment(
                position = start + index,
                commentId = comment.id.toLong(),
                authorId = comment.author?.id,
                date = comment.date,
                lastModificationDate = comment.date,
                isFavorited = comment.isFavorited,
                dateFavorite = null,
                isEdited = comment.isEdited,
                entryId = comment.entry?.id,
                attaches = comment.attaches,
                level = comment.level,
                isPinned = comment.isPinned,
                isIgnored = comment.isIgnored,
                isRemoved = comment.isRemoved,
                isRemovedByModerator = false,
                isHiddenByBan = false,
                replyTo = comment.replyTo.toLong(),
                text = comment.text,
                etcControls = null,
                donate = null,
                donation = null,
                hasBranch = comment.hasBranch,
                inAppPosition = start + index + 1,
                inAppTagName = tag,
                entityHash = entityHash,
                reactionEntityHash = EntityHash.ReactionCounters(comment.id.toLong(), 1).toKey()
            )
        }
        commentsDao.apply {
            insertAll(ArrayList(dbComments))
            insertAttaches(dbAttachList)
        }
        subsiteDao.insertAll(dbSubsites)
        entryDao.insertEntities(dbEntryList)
    }

    /**
     * Like insertAll, but a comment without an entry writes no entry row, and the entry's own
     * reaction counters are stored as well.
     */
    suspend fun insertAllV2(comments: List<Comment>, tag: String) {
        val dbComments = arrayListOf<DBComment>()
        val dbAttachList = arrayListOf<DBAttach>()
        val dbComentSubsites = arrayListOf<DBSubsite>()
        val dbEntryList = arrayListOf<DBEntry>()
        val dbCounters = arrayListOf<ReactionCounterDb>()

        comments.map { comment ->
            val entityHash = EntityHash.formatTag(comment.id, tag)
            dbComments += commentMapper.convertWithTag(comment, tag)
            val dbAttaches =
                if (comment.isDeleted()) emptyList() else getCommentDBAttaches(
                    0,
                    comment.id,
                    tag,
                    comment.media
                )
            dbAttachList += dbAttaches
            dbComentSubsites += subsiteV2Mapper.convert(comment.author).apply {
                this.entryId = comment.entry?.id
                this.inAppTagName = tag
                this.inAppDataType = 2
                this.inAppUniqueTag = entityHash
            }

            comment.entry?.let { entry ->
                dbEntryList += entryV2Mapper.convert(entry).also {
                    it.inAppTagName = tag
                    it.entityHash = entityHash
                }

                // Entry counters use the entry id and build their hash with 0, where comment
                // counters use 1.
                entry.reactions?.counters?.map { counter ->
                    dbCounters += ReactionCounterDb(
                        count = counter.count,
                        reactionId = counter.id,
                        contentId = entry.id.toLong(),
                        contentEntityHash = EntityHash.ReactionCounters(entry.id.toLong(), 0).toKey(),
                        isSelected = entry.reactions?.reactionId == counter.id
                    )
                }
            }

            comment.reactions?.counters?.map { counter ->
                dbCounters += ReactionCounterDb(
                    count = counter.count,
                    reactionId = counter.id,
                    contentId = comment.id.toLong(),
                    contentEntityHash = EntityHash.ReactionCounters(comment.id.toLong(), 1).toKey(),
                    isSelected = comment.reactions?.reactionId == counter.id
                )
            }
        }

        commentsDao.apply {
            insertAll(ArrayList(dbComments))
            insertAttaches(dbAttachList)
        }
        subsiteDao.insertAll(ArrayList(dbComentSubsites))
        entryDao.insertEntities(dbEntryList)
        reactionCounterDao.insertCounters(dbCounters)
    }

    // The comment keeps its place in the thread with the placeholder text and no media.
    suspend fun markCommentAsRemoved(text: String, commentId: Long) {
        // Both updates run in one transaction, so the row is never left with cleared media but not
        // flagged as deleted.
        withTransaction {
            commentsDao.updateContent(commentId, text, "")
            commentsDao.updateDeleted(commentId, true)
        }
    }

    /**
     * Changes only the pinned flag; the stored position stays as it is.
     */
    suspend fun savePin(pin: CommentPin) = commentsDao.updatePinned(pin.id.toLong(), pin.isPinned)

    // The comment as stored under the list tag it was loaded with.
    suspend fun getComment(commentId: Int, tag: String): CommentPOJO? =
        commentsDao.getComments(tag).firstOrNull { it.commentId == commentId.toLong() }

    /**
     * Deletes the rows found by parent id and then the comment, in one transaction. Unlike
     * removeCommentWithThread it does not walk the thread itself.
     */
    suspend fun removeComment(commentId: Long) {
        withTransaction {
            commentsDao.deleteByParent(commentId)
            commentsDao.deleteById(commentId)
        }
    }

    suspend fun removeCommentWithThread(commentId: Long) {
        // The ids are read before the transaction starts, then all of them are deleted together
        // inside it.
        val ids = collectThreadIds(commentId)
        withTransaction {
            commentsDao.apply {
                deleteByIds(ids)
                deleteReplies(ids)
            }
        }
    }

    /**
     * Overwrites the text and media. Attach rows are parsed and written only when media is not
     * empty.
     */
    suspend fun updateComment(commentId: Long, entryId: Int, tag: String, text: String, media: String) {
        commentsDao.updateContent(commentId, text, media)
        commentsDao.getCommentById(commentId)
        if (media.isNotEmpty()) {
            val dbAttaches = getCommentDBAttaches(entryId, commentId, tag, media)
            commentsDao.insertAttaches(dbAttaches)
        }
    }

    /**
     * Moves the comments in the first list and then updates the fields of the second; the two
     * lists need not be the same.
     */
    suspend fun updateComments(
        comments: ArrayList<Comment>,
        items: ArrayList<Comment>,
        tag: String,
        entryId: Int
    ) {
        updatePositions(tag, comments)
        updateCommentItems(items, entryId, tag)
    }

    /**
     * Updates each stored row in place without touching its position, then writes the attach rows
     * parsed from its media.
     */
    suspend fun updateCommentItems(comments: List<Comment>, entryId: Int, tag: String) {
        comments.map {
            commentsDao.updateCommentFields(
                commentId = it.id,
                content = it.text,
                isDeleted = it.isDeleted(),
                isHidden = it.isHiddenByBan,
                isFavorite = it.isFavorited,
                attaches = it.media
            )
            val dbAttaches = getCommentDBAttaches(entryId, it.id, tag, it.media)
            commentsDao.insertAttaches(dbAttaches)
        }
    }

    // Returns the comment id followed by the ids of all its replies, recursively
    private suspend fun collectThreadIds(commentId: Long): List<Long> =
        mutableListOf<Long>().apply {
            // Pre-order: a reply's own replies come before its next sibling. Comment 1 with
            // replies 2 and 3, where 2 has reply 4, gives 1, 2, 4, 3.
            add(commentId)
            // Runs one DAO query per comment in the thread, and the recursion goes as deep as the
            // thread.
            val ids = commentsDao.findReplyIds(commentId)
            ids.forEach {
                addAll(collectThreadIds(it))
            }
        }
}
