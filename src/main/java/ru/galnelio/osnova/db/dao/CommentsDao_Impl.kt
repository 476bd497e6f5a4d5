/*
 * Implements CommentsDao with hand-written SQL run through Room's performSuspending: reads use a
 * read-only connection with no transaction, while each write goes through update or an insert
 * adapter on a writable connection in a transaction. Row decoding lives in the companion's
 * readComment and readAttach, shared by plain queries, the LiveData and the paging source. toPojos
 * and toProfiles assemble joined views in memory: after the Comments query they look up entries,
 * authors, attaches and counters with one rowsBy call per table and match them back by hash, tag
 * and author id.
 */
package ru.galnelio.osnova.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.DBComment
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.CommentProfilePojo

/**
 * The queries run on the Comments table, whose columns are DBComment's properties, an embedded
 * object's under its name and "_". An item id, local id or type is the in-app tag the comments are
 * stored under, a uuid their entity hash, a user their author and a parent the comment they reply
 * to. Lookups return DBComment rows.
 */
@Suppress("UNCHECKED_CAST")
public class CommentsDao_Impl(
  private val __db: RoomDatabase,
) : CommentsDao {
  /**
   * Shared by updateAll, insertComments, insertAll and updateComments, which all run the same
   * insert of DBComment rows in a writable transaction.
   */
  internal val insertionAdapter: CommentsDaoImplInsertAdapter = CommentsDaoImplInsertAdapter()

  /**
   * Removes the comment with this id only when it is stored under either tag; e.g. (42, "local-1",
   * "post-7") deletes id 42 tagged local-1 or post-7 but leaves id 42 under any other tag.
   */
  public override suspend fun deleteByLocalId(id: Long, localId: String, type: String): Unit =
      update("DELETE FROM Comments WHERE commentId = ? AND inAppTagName IN (?, ?)", id, localId, type)

  /**
   * Uses the companion's attachInsertAdapter, whose values follow ATTACH_COLUMNS.
   */
  public override suspend fun insertAttaches(attaches: List<DBAttach>): Unit = performSuspending(__db, false, true) {
    attachInsertAdapter.insert(it, attaches)
  }

  /**
   * The list must hold only DBComment rows, since it is cast to List<DBComment> before the insert.
   */
  public override suspend fun updateAll(comments: List<*>): Unit = performSuspending(__db, false, true) {
    insertionAdapter.insert(it, comments as List<DBComment>)
  }

  /**
   * Builds one placeholder per id: for [3, 8, 15] the clause is IN (?,?,?) bound to 3, 8 and 15,
   * so the ids never enter the SQL text.
   */
  public override suspend fun deleteByIds(ids: List<Long>): Unit =
      update("DELETE FROM Comments WHERE commentId IN (${ids.joinToString(",") { "?" }})", *ids.toTypedArray())

  /**
   * Counts every comment stored under the tag through count, which reads the column aliased n.
   */
  public override suspend fun countByType(type: String): Int = count("SELECT COUNT(*) AS n FROM Comments WHERE inAppTagName = ?", type)

  /**
   * MAX over the parent and its direct replies under the tag, e.g. parent at 4 with replies at 5
   * and 6 gives 6; with no matching rows SQLite still returns one row whose n is NULL, so the
   * result is null rather than an exception.
   */
  public override suspend fun lastPositionInBranch(type: String, parentId: Long): Int? = performSuspending(__db, true, false) {
    it.queryList("SELECT MAX(inAppPosition) AS n FROM Comments WHERE inAppTagName = ? AND (commentId = ? OR replyTo = ?)", type, parentId, parentId) { c -> c.int("n") }.firstOrNull()
  }

  /**
   * Opens a gap after the given position: with positions 0 to 6 and after = 4, rows at 5 and 6
   * move to 6 and 7, leaving 5 free; passing lastPositionInBranch's value frees the slot right
   * after that branch.
   */
  public override suspend fun shiftPositions(type: String, after: Int): Unit =
      update("UPDATE Comments SET inAppPosition = inAppPosition + 1 WHERE inAppTagName = ? AND inAppPosition > ?", type, after)

  public override suspend fun updatePinned(commentId: Long, isPinned: Boolean): Unit =
      update("UPDATE Comments SET isPinned = ? WHERE commentId = ?", isPinned, commentId)

  /**
   * Flags a single comment; resetAuthorComments below clears the same flag for every comment by
   * one author.
   */
  public override suspend fun markPeeked(commentId: Long): Unit =
      update("UPDATE Comments SET isPeekIgnoredComment = 1 WHERE commentId = ?", commentId)

  public override suspend fun resetAuthorComments(authorId: Int): Unit =
      update("UPDATE Comments SET isPeekIgnoredComment = 0 WHERE authorId = ?", authorId)

  /**
   * Sets isIgnored on every stored comment of the author, across all tags.
   */
  public override suspend fun setAuthorHidden(authorId: Int, isHidden: Boolean): Unit =
      update("UPDATE Comments SET isIgnored = ? WHERE authorId = ?", isHidden, authorId)

  /**
   * Deletes from Attaches, not Comments: every attach stored under the tag.
   */
  public override suspend fun deleteAttaches(type: String): Unit = update("DELETE FROM Attaches WHERE inAppTagName = ?", type)

  /**
   * Overwrites only the text and the attaches column of one comment; rows in the Attaches table
   * are left as they are.
   */
  public override suspend fun updateContent(commentId: Long, text: String, attaches: String): Unit =
      update("UPDATE Comments SET text = ?, attaches = ? WHERE commentId = ?", text, attaches, commentId)

  /**
   * Returns the bare row; getCommentPojo below returns the same comment with its joined data.
   */
  public override suspend fun getCommentById(commentId: Long): DBComment? =
      query("SELECT * FROM Comments WHERE commentId = ? LIMIT 1", commentId).firstOrNull()

  /**
   * Null when no comment has the id; otherwise the single row goes through toPojos as a list of
   * one.
   */
  public override suspend fun getCommentPojo(commentId: Long): CommentPOJO? = performSuspending(__db, true, false) { c ->
    toPojos(c, c.queryList("SELECT * FROM Comments WHERE commentId = ? LIMIT 1", commentId, read = ::readComment)).firstOrNull()
  }

  /**
   * Ordered by inAppPosition, and toPojos maps comments in the order given, so the result keeps
   * that order.
   */
  public override suspend fun getComments(tag: String): List<CommentPOJO> = performSuspending(__db, true, false) { c ->
    toPojos(c, c.queryList("SELECT * FROM Comments WHERE inAppTagName = ? ORDER BY inAppPosition ASC", tag, read = ::readComment))
  }

  /**
   * The comments with their entry, author, attaches and reaction counters: the rows that
   * CommentsRepo.insertAllV2 stores under each comment's entity hash and reaction hash; the author
   * by the comment's author id under its tag, where one row serves all of an author's comments.
   */
  private fun toPojos(c: SQLiteConnection, comments: List<DBComment>): List<CommentPOJO> {
    // Entries and attaches are both matched by the comment's entityHash, so one hash list serves
    // both lookups.
    val hashes = comments.map { it.entityHash }
    // A missing subsiteId reads as 0; only the first entry row per hash is used below.
    val entries = c.rowsBy("Entries", "entityHash", hashes) { r -> CommentPOJO.EntryPojo(r.int("subsiteId") ?: 0) }
    // Each author row is kept as a pair of its id and pojo, so comments sharing a tag can each
    // pick their own author below.
    val authors = c.rowsBy("Subsites", "inAppTagName", comments.map { it.inAppTagName }) { r -> r.int("id") to
      CommentPOJO.AuthorPojo(r.text("name"), r.text("avatarUrl"), r.text("avatarUuid"), r.text("avatarType"), r.text("badgeId"),
          r.bool("isOnline") ?: false, r.bool("isMuted") ?: false, r.bool("isFrozen"), r.bool("isPlus"),
          r.bool("isDonationsEnabled") ?: false, r.bool("isRemovedByUserRequest"), r.bool("isVerified"))
    }
    val attaches = c.rowsBy("Attaches", "entityHash", hashes, ::readAttach)
    // Counters use the separate reactionEntityHash column, matched against contentEntityHash in
    // ReactionCounter.
    val counters = readCounters(c, comments.map { it.reactionEntityHash })
    // Maps in input order; missing attaches or counters become empty lists, a missing entry or
    // author becomes null.
    return comments.map { e ->
      CommentPOJO(
          e.commentId, e.authorId, e.date, e.lastModificationDate, e.isFavorited, e.dateFavorite, e.isEdited, e.entryId,
          e.level, e.isPinned, e.isIgnored, e.isRemoved, e.isRemovedByModerator, e.isHiddenByBan, e.replyTo, e.text,
          e.attaches, e.isPeekIgnoredComment, e.hasBranch, e.inAppPosition, e.inAppTagName, e.inAppSaveForever,
          e.entityHash, e.reactionEntityHash, e.etcControls, e.donate, e.donation,
          entries[e.entityHash]?.firstOrNull(), authors[e.inAppTagName]?.firstOrNull { it.first == e.authorId }?.second, attaches[e.entityHash].orEmpty(),
          counters[e.reactionEntityHash].orEmpty()
      )
    }
  }

  /**
   * Reads ReactionCounter rows for the given hashes, NULL values becoming 0, an empty string or
   * false; shared by toPojos and toProfiles.
   */
  private fun readCounters(c: SQLiteConnection, hashes: List<String>) = c.rowsBy("ReactionCounter", "contentEntityHash", hashes) { r ->
    ReactionCounterDb(r.int("count") ?: 0, r.int("reactionId") ?: 0, r.long("contentId") ?: 0, r.text("contentEntityHash") ?: "", r.bool("isSelected") ?: false)
  }

  /**
   * Deletes only the direct replies of the given parents, with one placeholder per id as in
   * deleteByIds; replies to those replies stay.
   */
  public override suspend fun deleteReplies(ids: List<Long>): Unit =
      update("DELETE FROM Comments WHERE replyTo IN (${ids.joinToString(",") { "?" }})", *ids.toTypedArray())

  public override suspend fun insertComments(comments: List<*>): Unit = performSuspending(__db, false, true) {
    insertionAdapter.insert(it, comments as List<DBComment>)
  }

  /**
   * Returns the DBComment list typed as Any?, in position order.
   */
  public override suspend fun findByEntry(id: Long): Any? =
      query("SELECT * FROM Comments WHERE entryId = ? ORDER BY inAppPosition ASC", id)

  /**
   * Clears the Comments table only; Attaches and ReactionCounter rows stay.
   */
  public override suspend fun deleteAll(): Unit = update("DELETE FROM Comments")

  public override suspend fun findByItemId(itemId: String): Any? =
      query("SELECT * FROM Comments WHERE inAppTagName=? ORDER BY inAppPosition ASC", itemId)

  /**
   * deleteByAuthor below runs the identical statement.
   */
  public override suspend fun deleteByUser(userId: String): Unit = update("DELETE FROM Comments WHERE authorId = ?", userId)

  public override suspend fun deleteByEntryType(type: String): Unit = update("DELETE FROM Comments WHERE inAppTagName = ?", type)

  public override suspend fun insertAll(comments: ArrayList<*>): Unit = performSuspending(__db, false, true) {
    insertionAdapter.insert(it, comments as List<DBComment>)
  }

  /**
   * The uuid is matched against entityHash, the hash toPojos uses for entries and attaches.
   */
  public override suspend fun deleteByEntryUuid(uuid: String): Unit = update("DELETE FROM Comments WHERE entityHash = ?", uuid)

  public override suspend fun updateDeleted(commentId: Long, isDeleted: Boolean): Unit =
      update("UPDATE Comments SET isRemoved = ? WHERE commentId = ?", isDeleted, commentId)

  public override suspend fun deleteBy(itemId: String, id: Long): Unit =
      update("DELETE FROM Comments WHERE inAppTagName = ? AND commentId = ?", itemId, id)

  public override suspend fun updateHidden(commentId: Long, isHidden: Boolean): Unit =
      update("UPDATE Comments SET isHiddenByBan = ? WHERE commentId = ?", isHidden, commentId)

  /**
   * Sets sendState on every comment stored under the tag localId, not on one comment by id.
   */
  public override suspend fun updateSendState(state: Int, localId: String): Unit =
      update("UPDATE Comments SET sendState = ? WHERE inAppTagName = ?", state, localId)

  /**
   * IN (?) with one bound id matches just that comment; text, removed, hidden, favourite and
   * attaches are all overwritten together.
   */
  public override suspend fun updateCommentFields(commentId: Long, content: String, isDeleted: Boolean, isHidden: Boolean, isFavorite: Boolean, attaches: String): Unit =
      update("UPDATE Comments SET text=?, isRemoved=?, isHiddenByBan=?, isFavorited=?, attaches=? WHERE Comments.commentId IN (?)",
          content, isDeleted, isHidden, isFavorite, attaches, commentId)

  public override suspend fun deleteById(id: Long): Unit = update("DELETE FROM Comments WHERE commentId = ?", id)

  /**
   * Both the tag and the id must match; null when none does.
   */
  public override suspend fun findByItem(itemId: String, id: Long): Any? =
      query("SELECT * FROM Comments WHERE inAppTagName=? AND commentId=? LIMIT 1", itemId, id).firstOrNull()

  /**
   * Direct replies only, like deleteReplies for a single parent.
   */
  public override suspend fun deleteByParent(parentId: Long): Unit = update("DELETE FROM Comments WHERE replyTo = ?", parentId)

  public override suspend fun findByEntryUuid(uuid: String): Any? = query("SELECT * FROM Comments WHERE entityHash = ?", uuid)

  /**
   * Only whether the count is positive is stored: 3 writes true, 0 writes false.
   */
  public override suspend fun updateCountTree(countTree: Int, commentId: Long): Unit =
      update("UPDATE Comments SET hasBranch = ? WHERE commentId = ?", countTree > 0, commentId)

  /**
   * Deletes by send state across all tags.
   */
  public override suspend fun deleteByStatus(state: Int): Unit = update("DELETE FROM Comments WHERE sendState = ?", state)

  public override suspend fun findReplies(parentId: Long): Any? =
      query("SELECT * FROM Comments WHERE replyTo = ? ORDER BY inAppPosition ASC", parentId)

  /**
   * The LiveData reruns the query whenever the Comments table changes; it returns bare rows, so
   * only that table is watched.
   */
  public override fun observeComments(itemId: String): LiveData<*> =
      __db.invalidationTracker.createLiveData(arrayOf("Comments"), false) {
    it.queryList("SELECT * FROM Comments WHERE inAppTagName=? ORDER BY inAppPosition ASC", itemId, read = ::readComment)
  }

  /**
   * IN (?) with one bound id acts as an equality match.
   */
  public override suspend fun updateFavorite(commentId: Long, isFavorite: Boolean): Unit =
      update("UPDATE Comments SET isFavorited=? WHERE commentId IN (?)", isFavorite, commentId)

  public override suspend fun deleteByAuthor(userId: String): Unit = update("DELETE FROM Comments WHERE authorId = ?", userId)

  /**
   * All four filters must match, so removed replies are counted only when isDeleted is true; e.g.
   * (42, "post-7", 2, false) counts the level-2 replies to 42 under post-7 that are not removed.
   */
  public override suspend fun countReplies(id: Long, itemId: String, level: Int, isDeleted: Boolean): Int =
      count("SELECT COUNT(*) AS n FROM Comments WHERE replyTo = ? AND inAppTagName = ? AND level = ? AND isRemoved = ?", id, itemId, level, isDeleted)

  public override suspend fun updateComments(comments: List<*>): Unit = performSuspending(__db, false, true) {
    insertionAdapter.insert(it, comments as List<DBComment>)
  }

  /**
   * The parent row plus its direct replies, in position order; deeper replies are not included.
   */
  public override suspend fun findTree(id: Long): Any? =
      query("SELECT * FROM Comments WHERE commentId = ? OR replyTo = ? ORDER BY inAppPosition ASC", id, id)

  /**
   * A NULL commentId reads as 0.
   */
  public override suspend fun findReplyIds(id: Long): List<Long> = performSuspending(__db, true, false) {
    it.queryList("SELECT commentId FROM Comments WHERE replyTo = ?", id) { c -> c.long("commentId") ?: 0 }
  }

  /**
   * Sets the same rating on every comment stored under the tag.
   */
  public override suspend fun updateRating(itemId: String, rating: Long): Unit =
      update("UPDATE Comments SET rating = ? WHERE inAppTagName = ?", rating, itemId)

  /**
   * Null when the comment is not stored under that tag.
   */
  public override suspend fun findCommentProfile(itemId: String, id: Long): CommentProfilePojo? = performSuspending(__db, true, false) { c ->
    toProfiles(c, c.queryList("SELECT * FROM Comments WHERE inAppTagName = ? AND commentId = ? LIMIT 1", itemId, id, read = ::readComment)).firstOrNull()
  }

  /** Every comment stored under [itemId], in the order they were stored. */
  public override suspend fun findCommentProfiles(itemId: String): List<CommentProfilePojo> = performSuspending(__db, true, false) { c ->
    toProfiles(c, c.queryList("SELECT * FROM Comments WHERE inAppTagName = ? ORDER BY rowid", itemId, read = ::readComment))
  }

  /**
   * The SQL carries no LIMIT; LimitOffsetPagingSource wraps it with a limit and offset for each
   * page.
   */
  public override fun pagingCommentProfiles(itemId: String): PagingSource<Int, CommentProfilePojo> {
    val _sql: String = "SELECT * FROM Comments WHERE inAppTagName = ? ORDER BY inAppPosition ASC"
    // Invalidated when any table a profile row reads changes.
    return object : LimitOffsetPagingSource<CommentProfilePojo>(RoomRawQuery(_sql, onBindStatement = { _stmt ->
      _stmt.bindText(1, itemId)
    }), __db, "Comments", "Entries", "Subsites", "Attaches", "ReactionCounter") {
      // Each page's rows are decoded with readComment and then joined through toProfiles on a
      // read-only connection, so a page carries entries, authors, attaches and counters like
      // findCommentProfiles.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<CommentProfilePojo> =
          performSuspending(__db, true, false) { c ->
        toProfiles(c, c.prepare(limitOffsetQuery.sql).use { _stmt ->
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          // RowColumns is built once per statement, after binding and before stepping, and reused
          // for every row.
          val _columns = RowColumns(_stmt)
          // Steps until no row is left, keeping the query's order.
          buildList { while (_stmt.step()) add(readComment(_columns)) }
        })
      }
    }
  }

  /**
   * The comments with their entry title, author, attaches and reaction counters, which
   * CommentsRepo.insertAllV2 stores under each comment's entity hash, the author by its id under the tag.
   */
  private fun toProfiles(c: SQLiteConnection, comments: List<DBComment>): List<CommentProfilePojo> {
    val hashes = comments.map { it.entityHash }
    // Only the entry title is kept here.
    val entries = c.rowsBy("Entries", "entityHash", hashes) { r -> CommentProfilePojo.EntryPojo(r.text("title")) }
    // As in toPojos, author rows are paired with their id; missing verified or donation flags read
    // as false.
    val authors = c.rowsBy("Subsites", "inAppTagName", comments.map { it.inAppTagName }) { r -> r.int("id") to
      CommentProfilePojo.AuthorPojo(r.text("name"), r.text("avatarUrl"), r.bool("isVerified") ?: false, r.bool("isDonationsEnabled") ?: false)
    }
    val attaches = c.rowsBy("Attaches", "entityHash", hashes, ::readAttach)
    val counters = readCounters(c, comments.map { it.reactionEntityHash })
    // Same fallbacks as toPojos: null entry or author, empty attaches and counters.
    return comments.map { e ->
      CommentProfilePojo(
          e.entryId, e.commentId, e.authorId, e.date, e.text, e.entityHash, e.reactionEntityHash, e.donate, e.donation,
          entries[e.entityHash]?.firstOrNull(), authors[e.inAppTagName]?.firstOrNull { it.first == e.authorId }?.second, attaches[e.entityHash].orEmpty(),
          counters[e.reactionEntityHash].orEmpty()
      )
    }
  }

  /**
   * Shared read path for bare rows: read-only connection, no transaction, each row decoded by
   * readComment.
   */
  private suspend fun query(sql: String, vararg args: Any?): List<DBComment> = performSuspending(__db, true, false) {
    it.queryList(sql, *args, read = ::readComment)
  }

  /**
   * COUNT(*) without GROUP BY always yields exactly one row, so first() cannot fail, and a NULL n
   * reads as 0; every caller aliases its count as n.
   */
  private suspend fun count(sql: String, vararg args: Any?): Int = performSuspending(__db, true, false) {
    it.queryList(sql, *args) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Runs one write statement on a writable connection inside a transaction.
   */
  private suspend fun update(sql: String, vararg args: Any?): Unit = performSuspending(__db, false, true) {
    it.execute(sql, *args)
  }

  public companion object {
    /**
     * Columns are read by name, so their order does not matter; position, ids and inAppPosition
     * default to 0 and tag and hashes to an empty string, while the other fields keep NULL as
     * null. Each embedded object is built from its prefixed columns only when isNullObject is
     * false for the prefix, and inside it a NULL field reads as 0 or false.
     */
    fun readComment(c: RowColumns) = DBComment(
        position = c.int("position") ?: 0,
        commentId = c.long("commentId") ?: 0,
        authorId = c.int("authorId"),
        date = c.long("date"),
        lastModificationDate = c.long("lastModificationDate"),
        isFavorited = c.bool("isFavorited"),
        dateFavorite = c.long("dateFavorite"),
        isEdited = c.bool("isEdited"),
        entryId = c.int("entryId"),
        attaches = c.text("attaches"),
        level = c.int("level"),
        isPinned = c.bool("isPinned"),
        isIgnored = c.bool("isIgnored"),
        isRemoved = c.bool("isRemoved"),
        isRemovedByModerator = c.bool("isRemovedByModerator"),
        isHiddenByBan = c.bool("isHiddenByBan"),
        replyTo = c.long("replyTo"),
        text = c.text("text"),
        etcControls = if (c.isNullObject("etcControls_")) null else Embeds.CommentEtcControls(
            etcControlsBanSubsite = c.bool("etcControls_etcControlsBanSubsite") ?: false,
            etcControlsPinComment = c.bool("etcControls_etcControlsPinComment") ?: false,
            etcControlsRemove = c.bool("etcControls_etcControlsRemove") ?: false,
            etcControlsRemoveThread = c.bool("etcControls_etcControlsRemoveThread") ?: false
        ),
        donate = if (c.isNullObject("donate_")) null else Embeds.Donate(
            count = c.int("donate_count") ?: 0
        ),
        donation = if (c.isNullObject("donation_")) null else Embeds.Donation(
            amount = c.int("donation_amount") ?: 0,
            isDonated = c.bool("donation_isDonated") ?: false
        ),
        isPeekIgnoredComment = c.bool("isPeekIgnoredComment"),
        hasBranch = c.bool("hasBranch"),
        inAppPosition = c.int("inAppPosition") ?: 0,
        inAppTagName = c.text("inAppTagName") ?: "",
        inAppSaveForever = c.bool("inAppSaveForever") ?: false,
        entityHash = c.text("entityHash") ?: "",
        reactionEntityHash = c.text("reactionEntityHash") ?: ""
    )


    /**
     * Order matters: attachInsertAdapter lists its values in exactly this order, thumbValues
     * standing where thumbColumns stands, so a new column needs its value added at the same place
     * in both lists.
     */
    val ATTACH_COLUMNS = listOf(
        "mId", "entryId", "commentId", "id", "type", *thumbColumns("thumb_"),
        *thumbColumns("video_thumb_"), "video_extService_name", "video_extService_id",
        "video_extService_mp4Url", "video_extService_data_name", "video_extService_data_oId",
        "video_extService_data_vId", "video_extService_data_hash", "video_time",
        "video_andropovType", *thumbColumns("movie_thumb_"), "movie_bitrate", "movie_duration", "movie_hasAudio",
        "movie_andropovType", "link_url", "link_title", "link_description", "link_domain",
        *thumbColumns("link_thumb_"), "social_text", "social_url", "social_avatar", "social_name",
        "social_username", "social_time", "social_profileLink", "social_verified",
        "social_likesCount", "social_commentsCount", "social_viewsCount", "social_media",
        "social_quotedPostAuthorName", "social_quotedPostUrl", "inAppTagName", "inAppSaveForever",
        "entityHash")

    /**
     * Writes one Attaches row per DBAttach; a null video, movie, link or social object makes its
     * plain ?. values null.
     */
    val attachInsertAdapter = RowInsertAdapter<DBAttach>("Attaches", ATTACH_COLUMNS) { e ->
        listOf(
            e.mId, e.entryId, e.commentId, e.id, e.type, *thumbValues(e.thumb),
            *thumbValues(e.video?.thumb),
            e.video?.extService?.name, e.video?.extService?.id, e.video?.extService?.mp4Url,
            e.video?.extService?.data?.name, e.video?.extService?.data?.oId,
            e.video?.extService?.data?.vId, e.video?.extService?.data?.hash, e.video?.time,
            e.video?.andropovType, *thumbValues(e.movie?.thumb), e.movie?.bitrate, e.movie?.duration, e.movie?.hasAudio,
            e.movie?.andropovType, e.link?.url, e.link?.title, e.link?.description, e.link?.domain,
            *thumbValues(e.link?.thumb), e.social?.text,
            e.social?.url, e.social?.avatar, e.social?.name, e.social?.username, e.social?.time,
            e.social?.profileLink, e.social?.verified, e.social?.likesCount,
            e.social?.commentsCount, e.social?.viewsCount, e.social?.media,
            e.social?.quotedPostAuthorName, e.social?.quotedPostUrl, e.inAppTagName,
            e.inAppSaveForever, e.entityHash)
    }

    /**
     * The reverse of attachInsertAdapter, by column name: thumb, video, link and social go through
     * their own readers, while movie is built inline and stays null when isNullObject is true for
     * its prefix.
     */
    fun readAttach(c: RowColumns) = DBAttach(
        mId = c.text("mId") ?: "",
        entryId = c.int("entryId") ?: 0,
        commentId = c.long("commentId") ?: 0,
        id = c.long("id") ?: 0,
        type = c.text("type"),
        thumb = c.thumb("thumb_"),
        video = c.video("video_"),
        movie = if (c.isNullObject("movie_")) null else Embeds.DBBlockMovie(
            thumb = c.thumb("movie_thumb_"),
            bitrate = c.long("movie_bitrate"),
            duration = c.double("movie_duration"),
            hasAudio = c.bool("movie_hasAudio"),
            andropovType = c.text("movie_andropovType")
        ),
        link = c.link("link_"),
        social = c.social("social_"),
        inAppTagName = c.text("inAppTagName") ?: "",
        inAppSaveForever = c.bool("inAppSaveForever") ?: false,
        entityHash = c.text("entityHash") ?: ""
    )


    /**
     * Loads every attach sharing one mId on the connection the caller supplies, so no read-only or
     * transaction choice is made here.
     */
    fun loadAttaches(connection: SQLiteConnection, mId: String): List<DBAttach> =
        connection.queryList("SELECT * FROM Attaches WHERE mId = ?", mId, read = ::readAttach)
  }
}
