/*
 * Reads and writes the Entries, Blocks and Singles tables directly through Room's SQLite
 * connection API. Each DAO method runs one statement, or a short sequence, through Room's perform
 * helpers, createFlow or createLiveData. Rows are rebuilt by the companion's readEntry, readBlock
 * and readSingle, and written by its insert adapters, whose value lists follow their column lists
 * entry for entry. Richer results come from toPojo and toMini, which run extra queries on the same
 * connection for author, subsite, blocks and reaction counters. Observing methods name the tables
 * they depend on, and Room re-runs their query whenever any of those tables changes.
 */
package ru.galnelio.osnova.db.dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.RoomRawQuery
import androidx.paging.PagingSource
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.converters.EmbedEntryPojoConverter
import ru.galnelio.osnova.db.converters.EntityTypeConverter
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.DBSingle
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini

/**
 * The queries run on the Entries, Blocks and Singles tables, whose columns are the entities'
 * properties, an embedded object's under its name and "_". In the declared queries a key or
 * order_key is the in-app tag the rows are stored under, an order their in-app position, and
 * enabled, who, text, until, reason and type the comment editor's columns.
 */
@Suppress("UNCHECKED_CAST")
public class EntryDao_Impl(
  private val __db: RoomDatabase,
) : EntryDao {
  /**
   * LiveData that re-runs the query whenever Entries changes and emits null when no row matches.
   * COLLATE NOCASE makes the url match ignore letter case, unlike findByUrl. The false argument
   * keeps the query out of a transaction.
   */
  public override fun observeEntry(url: String): LiveData<DBEntry?> =
      __db.invalidationTracker.createLiveData(arrayOf("Entries"), false) {
    it.queryList("SELECT * FROM Entries WHERE url = ? COLLATE NOCASE LIMIT 1", url, read = ::readEntry).firstOrNull()
  }

  /**
   * Writes the whole list on a writable connection inside one transaction, so if any row fails,
   * none of the list is left behind.
   */
  public override suspend fun insertEntities(entries: List<DBEntry>): Unit = performSuspending(__db, false, true) {
    entryInsertAdapter.insert(it, entries)
  }

  /**
   * Replaces only html_layout. The html_version column keeps whatever value it had, so the stored
   * layout and version can come from different writes.
   */
  public override suspend fun updateTextForId(id: Int?, html: String): Unit =
      update("UPDATE Entries SET html_layout = ? WHERE id = ?", html, id)

  /**
   * Stores one Singles row through singleInsertAdapter in its own write transaction.
   */
  public override suspend fun insertSingle(single: DBSingle): Unit = performSuspending(__db, false, true) {
    singleInsertAdapter.insert(it, single)
  }

  /**
   * Inserts every block in the list within one transaction, using blockInsertAdapter and so the
   * BLOCK_COLUMNS layout.
   */
  public override suspend fun insertBlocks(block: List<DBBlock>): Unit = performSuspending(__db, false, true) {
    blockInsertAdapter.insert(it, block)
  }

  /**
   * Subsite rows are written with the adapter held by SubsiteDao_Impl, so both DAOs write the
   * Subsites table with the same column layout.
   */
  public override suspend fun insertSubsites(blocks: List<DBSubsite>): Unit = performSuspending(__db, false, true) {
    SubsiteDao_Impl.subsiteInsertAdapter.insert(it, blocks)
  }

  /**
   * Runs the interface's default insertEntries body inside one transaction, so entries, blocks and
   * subsites are committed together or, if any step throws, rolled back together. The super
   * qualifier is what makes this call reach the default body; an unqualified call would re-enter
   * this override and recurse.
   */
  public override suspend fun insertEntries(entries: List<DBEntry>, blocks: List<DBBlock>, subsites: List<DBSubsite>): Unit =
      performInTransactionSuspending(__db) {
    super@EntryDao_Impl.insertEntries(entries, blocks, subsites)
  }

  /**
   * Blocks the calling thread until the read finishes. Ids come out highest in-app position first
   * because of DESC. A NULL id is read as 0.
   */
  public override fun getIdsByType(type: Int, key: String): List<Int> = performBlocking(__db, true, false) {
    it.queryList("SELECT id FROM Entries WHERE inAppTagName = ? ORDER BY inAppPosition DESC", key) { c -> c.int("id") ?: 0 }
  }

  /**
   * With one bound value, id IN (?) behaves like id = ?. If several rows share the id, the one
   * with the most views wins. The row is expanded with toPojo on the same read connection. first()
   * throws NoSuchElementException when no entry has the id, so this suits ids known to be stored.
   */
  public override suspend fun getEntryPojo(id: Int): EntryPOJO = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Entries WHERE id IN (?) ORDER BY counters_views DESC LIMIT 1", id) { c -> readEntry(c) }
        .map { e -> toPojo(it, e) }.first()
  }

  /**
   * Exact url match, case-sensitive under SQLite's default collation, unlike observeEntry and
   * observeEntries. Returns null when nothing matches.
   */
  public override suspend fun findByUrl(url: String): DBEntry? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Entries WHERE url = ? LIMIT 1", url, read = ::readEntry).firstOrNull()
  }

  public override suspend fun deleteByUrl(url: String): Unit = update("DELETE FROM Entries WHERE url = ?", url)

  /**
   * The favorite flag and the favorites counter are written in one statement, so readers never see
   * one updated without the other. For example, favorited true with count 12 writes both values
   * for that id at once.
   */
  public override suspend fun updateFavorite(entryId: Int, favorited: Boolean, favoriteCount: Int): Unit =
    update("UPDATE Entries SET isFavorited=?, counters_favorites=? WHERE id IN (?)", favorited, favoriteCount, entryId)

  /**
   * Runs the interface's default clearEntriesAndBlocks body in one transaction, so the rows for
   * the key are cleared all together or not at all.
   */
  public override suspend fun clearEntriesAndBlocks(key: String): Unit = performInTransactionSuspending(__db) {
    super@EntryDao_Impl.clearEntriesAndBlocks(key)
  }

  public override suspend fun deleteEntries(key: String): Unit = update("DELETE FROM Entries WHERE inAppTagName=?", key)

  /**
   * The type is compared with the text blockInsertAdapter stores, the enum's name. first() throws
   * NoSuchElementException when no block of that type is stored under the key.
   */
  public override suspend fun getBlock(key: String, type: String): DBBlock = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Blocks WHERE entryTag = ? AND type = ? LIMIT 1", key, type, read = ::readBlock).first()
  }

  /**
   * Matches on the block's entryTag alone, so this removes every block stored under the key,
   * whichever entry it belongs to.
   */
  public override suspend fun deleteBlocks(key: String): Unit = update("DELETE FROM Blocks WHERE entryTag=?", key)

  /**
   * Emits the full matching list again after every change to Entries. Because of NOCASE, urls
   * differing only in letter case all appear in the list.
   */
  public override fun observeEntries(url: String): Flow<List<DBEntry>> = createFlow(__db, false, arrayOf("Entries")) {
    it.queryList("SELECT * FROM Entries WHERE url = ? COLLATE NOCASE", url, read = ::readEntry)
  }

  /**
   * IN (?) with a single bound key acts as equality. Entries come out in ascending in-app
   * position, the order updateOrder controls.
   */
  public override fun observeByKey(key: String): Flow<List<DBEntry>> = createFlow(__db, false, arrayOf("Entries")) {
    it.queryList("SELECT * FROM Entries WHERE inAppTagName IN (?) ORDER BY inAppPosition ASC", key, read = ::readEntry)
  }

  /**
   * Watches Blocks, Subsites and ReactionCounter as well as Entries because toMini reads those
   * tables. A change to any of them re-runs the base query and rebuilds every mini entry in the
   * list.
   */
  public override fun observeMiniByKey(key: String): Flow<List<EntryPojoMini>> =
      createFlow(__db, false, arrayOf("Entries", "Blocks", "Subsites", "ReactionCounter")) { c ->
    c.queryList("SELECT * FROM Entries WHERE inAppTagName = ? ORDER BY inAppPosition ASC", key, read = ::readEntry).map { toMini(c, it) }
  }

  /**
   * One-shot form of observeMiniByKey, capped at limit rows. A limit of 0 gives an empty list, and
   * in SQLite a negative LIMIT means no upper bound.
   */
  public override suspend fun getMiniByKey(key: String, limit: Int): List<EntryPojoMini> = performSuspending(__db, true, false) { c ->
    c.queryList("SELECT * FROM Entries WHERE inAppTagName = ? ORDER BY inAppPosition ASC LIMIT ?", key, limit, read = ::readEntry).map { toMini(c, it) }
  }

  /**
   * Room's LimitOffsetPagingSource adds its own LIMIT and OFFSET to this query for each page, so
   * the ORDER BY decides which entries land on which page.
   */
  public override fun pagingMiniByKey(key: String): PagingSource<Int, EntryPojoMini> {
    val _sql: String = "SELECT * FROM Entries WHERE inAppTagName = ? ORDER BY inAppPosition ASC"
    // Invalidated when any table the mini entry reads changes, like observeMiniByKey.
    return object : LimitOffsetPagingSource<EntryPojoMini>(RoomRawQuery(_sql, onBindStatement = { _stmt ->
      _stmt.bindText(1, key)
    }), __db, "Entries", "Blocks", "Subsites", "ReactionCounter") {
      // Receives the query already narrowed to one page. It binds the key through the query's own
      // binding function, then reads every row with readEntry. use closes the statement before map
      // runs toMini, so the statement is already closed when toMini issues its own queries on the
      // same connection.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<EntryPojoMini> =
          performSuspending(__db, true, false) { c ->
        c.prepare(limitOffsetQuery.sql).use { _stmt ->
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          // Wraps the prepared statement so readEntry can fetch columns by name, the same way it
          // does for queryList results.
          val _columns = RowColumns(_stmt)
          // step() returns false once the rows run out, which ends the loop. An empty page gives
          // an empty list.
          buildList { while (_stmt.step()) add(readEntry(_columns)) }
        }.map { toMini(c, it) }
      }
    }
  }

  /**
   * Matches on both entry id and tag, as loadBlocks does, and orders by block id so blocks come
   * back in a stable order.
   */
  public override suspend fun findCoverBlocks(entryId: Int, tag: String): List<DBBlock> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Blocks WHERE entryId = ? AND entryTag = ? ORDER BY id", entryId, tag, read = ::readBlock)
  }

  /**
   * Runs on the calling thread in a write transaction and removes every entry under every tag.
   */
  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { it.execute("DELETE FROM Entries") }

  public override suspend fun deleteEntryById(id: Int): Unit = update("DELETE FROM Entries WHERE id IN (?)", id)

  public override suspend fun deleteEntryByKey(key: String): Unit = update("DELETE FROM Entries WHERE url = ?", key)

  public override suspend fun clearByKey(key: String): Unit = update("DELETE FROM Entries WHERE inAppTagName IN (?)", key)

  /**
   * Expands the single matching row with toMini. first() throws NoSuchElementException when no
   * entry has this id.
   */
  public override suspend fun getMiniEntry(id: Int): EntryPojoMini = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Entries WHERE id IN (?) LIMIT 1", id, read = ::readEntry).map { e -> toMini(it, e) }.first()
  }

  /**
   * Narrower than getMiniEntry(id): both the id and the tag must match, and a miss returns null
   * instead of throwing.
   */
  public override suspend fun getMiniEntry(id: Int, key: String): EntryPojoMini? = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Entries WHERE id=? AND inAppTagName=?", id, key, read = ::readEntry).map { e -> toMini(it, e) }.firstOrNull()
  }

  /**
   * Adds to the stored value instead of replacing it, so a negative count lowers it. For example,
   * 10 stored and count -2 leaves 8. In SQL, NULL plus any number stays NULL, so an unset counter
   * remains unset.
   */
  public override suspend fun updateEntryCount(id: Int, count: Int): Unit =
      update("UPDATE Entries SET counters_comments = counters_comments + ? WHERE id = ?", count, id)

  /**
   * This setter and the five that follow each rewrite a single commentEditor column for one entry
   * id and leave the other editor columns as they are.
   */
  public override suspend fun updateEnabled(id: Int, enabled: Boolean): Unit = update("UPDATE Entries SET commentEditor_enabled=? WHERE id =?", enabled, id)

  public override suspend fun updateText(id: Int, text: String?): Unit = update("UPDATE Entries SET commentEditor_text=? WHERE id =?", text, id)

  public override suspend fun updateType(id: Int, type: String?): Unit = update("UPDATE Entries SET commentEditor_type=? WHERE id =?", type, id)

  public override suspend fun updateReason(id: Int, reason: String?): Unit = update("UPDATE Entries SET commentEditor_reason=? WHERE id =?", reason, id)

  public override suspend fun updateUntil(id: Int, until: String?): Unit = update("UPDATE Entries SET commentEditor_until=? WHERE id =?", until, id)

  public override suspend fun updateWho(id: Int, who: String?): Unit = update("UPDATE Entries SET commentEditor_who=? WHERE id =?", who, id)

  public override suspend fun setPinned(id: Int, pinned: Boolean): Unit = update("UPDATE Entries SET isPinned = ? WHERE id = ?", pinned, id)

  public override suspend fun setBlur(id: Int, isBlur: Boolean): Unit = update("UPDATE Entries SET isBlur = ? WHERE id = ?", isBlur, id)

  public override suspend fun setHidden(id: Int, hidden: Boolean): Unit = update("UPDATE Entries SET hidden = ? WHERE id = ?", hidden, id)

  /**
   * inAppPosition is the sort key for observeByKey, observeMiniByKey, getMiniByKey, getEntries and
   * the paging source, so changing it reorders those lists.
   */
  public override suspend fun updateOrder(id: Int, order: Int): Unit = update("UPDATE Entries SET inAppPosition = ? WHERE id = ?", order, id)

  /**
   * The mask is ORed into ready, so bits already set stay set. For example, ready 5 (binary 101)
   * with mask 2 (binary 010) becomes 7 (binary 111).
   */
  public override suspend fun updateFlags(id: Int, mask: Int, enabled: Boolean): Unit =
      update("UPDATE Entries SET ready = ready | ? WHERE id = ?", mask, id)

  /**
   * Stores the seen time and the seen count in one statement so the two stay paired. The time is
   * bound before the count, following the SET order.
   */
  public override suspend fun updateEntry(id: Int, time: Long, value: Int?): Unit =
      update("UPDATE Entries SET commentsSeenCount_date=?, commentsSeenCount_count=? WHERE id IN (?)", time, value, id)

  public override suspend fun updateHits(id: Int, hits: Int): Unit = update("UPDATE Entries SET counters_hits = ? WHERE id = ?", hits, id)

  public override suspend fun updateReposts(id: Int, count: Int): Unit = update("UPDATE Entries SET counters_reposts = ? WHERE id = ?", count, id)

  public override suspend fun updateThreadSubscription(id: Int, subscribed: Boolean): Unit =
      update("UPDATE Entries SET subscribedToThreads = ? WHERE id = ?", subscribed, id)

  /**
   * Writes the statGroup column for the entry with this id.
   */
  public override suspend fun updateById(id: Int, value: String): Unit = update("UPDATE Entries SET statGroup = ? WHERE id = ?", value, id)

  /**
   * The arguments go in by position: first to who, second to text, third to until, fourth to
   * reason. Every entry under the key gets the same four values, while commentEditor_enabled and
   * commentEditor_type keep their values.
   */
  public override suspend fun updateFields(key: String, first: String, second: String, third: String, fourth: String): Unit =
      update("UPDATE Entries SET commentEditor_who = ?, commentEditor_text = ?, commentEditor_until = ?, commentEditor_reason = ? WHERE inAppTagName = ?",
          first, second, third, fourth, key)

  /**
   * Points every entry with this url, under any tag, at the given subsite. If the column is left
   * NULL, readEntry later reads it back as 0.
   */
  public override suspend fun updateSubsite(subsiteId: Int?, url: String): Unit = update("UPDATE Entries SET subsiteId = ? WHERE url = ?", subsiteId, url)

  /**
   * Updates every row with this url across all tags. readEntry keeps a NULL timeline position as
   * null rather than turning it into 0.
   */
  public override suspend fun updateByUrl(url: String, value: Int?): Unit =
      update("UPDATE Entries SET inAppTimelinePosition = ? WHERE url = ?", value, url)

  /**
   * Same column as updateByUrl, but selects rows by tag instead of url.
   */
  public override suspend fun updateByKey(key: String, value: Int?): Unit =
      update("UPDATE Entries SET inAppTimelinePosition = ? WHERE inAppTagName = ?", value, key)

  /**
   * Overwrites the counter for every entry under the key, unlike updateEntryCount, which adds to
   * it for one id.
   */
  public override suspend fun updateCountByKey(key: String, count: Int): Unit =
      update("UPDATE Entries SET counters_comments = ? WHERE inAppTagName = ?", count, key)

  /**
   * Watches both Entries and Subsites because the result depends on the entry's subsiteId and on
   * the subsite row it points to.
   */
  @Deprecated("")
  public override fun observeSubsite(id: Int): Flow<DBSubsite?> = createFlow(__db, false, arrayOf("Entries", "Subsites")) {
    // The LEFT JOIN returns a row even when no subsite matches, with every d column NULL. Checking
    // id for NULL turns that case into null instead of a subsite built from nulls. If the entry
    // itself is missing there is no row, and firstOrNull gives null.
    it.queryList("SELECT d.* FROM Entries e LEFT JOIN Subsites d ON e.subsiteId = d.id WHERE e.id = ? LIMIT 1", id) { c ->
      if (c.isNull("id")) null else SubsiteDao_Impl.readSubsite(c)
    }.firstOrNull()
  }

  public override fun observeEntryById(id: Int): Flow<DBEntry?> = createFlow(__db, false, arrayOf("Entries")) {
    it.queryList("SELECT * FROM Entries WHERE id = ? LIMIT 1", id, read = ::readEntry).firstOrNull()
  }

  /**
   * Same as observeEntryById apart from the views ordering, which picks the most-viewed row when
   * several rows share the id.
   */
  public override fun entryFlow(id: Int): Flow<DBEntry?> = createFlow(__db, false, arrayOf("Entries")) {
    it.queryList("SELECT * FROM Entries WHERE id = ? ORDER BY counters_views DESC LIMIT 1", id, read = ::readEntry).firstOrNull()
  }

  /**
   * Forwards to clearEditor, so both names reset exactly the same columns.
   */
  public override suspend fun deleteCommentEditor(draftKey: Int): Unit = clearEditor(draftKey)

  /**
   * Resets all comment-editor columns in one statement: enabled to 0 and who, text, until, reason
   * and type to NULL. The draftKey argument is compared with the entry id.
   */
  public override suspend fun clearEditor(draftKey: Int): Unit =
      update("UPDATE Entries SET commentEditor_enabled=0, commentEditor_who=NULL, commentEditor_text=NULL, commentEditor_until=NULL, commentEditor_reason=NULL, commentEditor_type=NULL WHERE id =?", draftKey)

  /**
   * Loads every row of every tag into memory in one list.
   */
  public override suspend fun loadAll(): List<DBEntry> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Entries", read = ::readEntry)
  }

  /**
   * A subsiteId of -1 turns off the subsite filter. The value is bound twice, once for the ? = -1
   * test and once for the comparison. For example, 7 keeps only rows with subsiteId 7 under the
   * tag, while -1 keeps every row under the tag.
   */
  public override suspend fun getEntries(subsiteId: Int, tag: String): List<DBEntry> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Entries WHERE inAppTagName = ? AND (? = -1 OR subsiteId = ?) ORDER BY inAppPosition ASC", tag, subsiteId, subsiteId, read = ::readEntry)
  }

  /**
   * Returns 0 both when no entry has the id and when its counter is NULL. If several rows share
   * the id, the first row returned supplies the value.
   */
  public override suspend fun getEntryCount(id: Int): Int = performSuspending(__db, true, false) {
    it.queryList("SELECT counters_comments FROM Entries WHERE id = ?", id) { c -> c.int("counters_comments") ?: 0 }.firstOrNull() ?: 0
  }

  /**
   * Deletes blocks by entry id across every tag, unlike deleteBlocks, which selects by tag.
   */
  public override suspend fun deleteBlocksFor(id: Int): Unit = update("DELETE FROM Blocks WHERE entryId=?", id)

  /**
   * Returns null when the entry is missing or when its editor type column is NULL.
   */
  public override suspend fun getEntryType(id: Int): String? = performSuspending(__db, true, false) {
    it.queryList("SELECT commentEditor_type FROM Entries WHERE id = ?", id) { c -> c.text("commentEditor_type") }.firstOrNull()
  }

  /**
   * COUNT(*) always yields exactly one row, so first() cannot fail here. The alias n lets the
   * reader fetch the value by name. The url match is exact.
   */
  public override suspend fun countByUrl(url: String): Int = performSuspending(__db, true, false) {
    it.queryList("SELECT count(*) AS n FROM Entries WHERE url = ?", url) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Returns 0 when no entry is stored under the tag. As with countByUrl, the single aggregate row
   * makes first() safe to call.
   */
  public override suspend fun countByKey(key: String): Int = performSuspending(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM Entries WHERE inAppTagName=?", key) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * Runs the interface's default updateCommentEditor body in one transaction, so every (id,
   * editor) pair in the list is applied together or none is.
   */
  public override suspend fun updateCommentEditor(list: ArrayList<Pair<Int, Embeds.EntryCommentEditor?>>): Unit =
      performInTransactionSuspending(__db) {
    super@EntryDao_Impl.updateCommentEditor(list)
  }

  /**
   * Runs one write statement on a writable connection inside a transaction.
   */
  private suspend fun update(sql: String, vararg args: Any?): Unit = performSuspending(__db, false, true) {
    it.execute(sql, *args)
  }

  /**
   * Holds the column lists, insert adapters, row readers and expansion helpers. They depend only
   * on the connection or row handed to them, not on a DAO instance.
   */
  public companion object {
    /**
     * Entries columns in insert order, with embedded objects flattened under their prefixes.
     * entryInsertAdapter's value list must follow this order exactly, so adding or moving a column
     * means changing both lists at the same position.
     */
    val ENTRY_COLUMNS = listOf(
        "id", "authorId", "subsiteId", "title", "date", "dateModified", "dateFavorite",
        "isCommentsEnabled", "isFavorited", "isPinned", "subscribedToThreads", "isEditorial",
        "isPromoted", "audioUrl", "isBlur", "isDisabledAd", "isAudioAvailable", "hasAllCoverBlocks",
        "reactionEntityHash", "url", "warningFromEditor", "isRemovedByUserRequest", "isFrozen",
        "popularCommentId", "popularCommentText", "popularCommentAvatarUuid",
        "popularCommentAvatarType", "statGroup", "source", "isExistSummaryContent",
        "summaryContent", "html_layout", "html_version", "counters_comments", "counters_favorites",
        "counters_reposts", "counters_hits", "counters_views", "counters_reads", "counters_online",
        "commentsSeenCount_count", "commentsSeenCount_date", "etcControls_editEntry",
        "etcControls_pinContent", "etcControls_unpublishEntry", "etcControls_banSubsite",
        "etcControls_remove", "commentEditor_enabled", "commentEditor_who", "commentEditor_text",
        "commentEditor_until", "commentEditor_reason", "commentEditor_type", "repost_id",
        "repost_isNotAvailable", "repost_title", "repost_authorName", "donation_amount",
        "donation_isDonated", "inAppIsOffline", "inAppPosition", "inAppTagName", "inAppSaveForever",
        "inAppTimelinePosition", "entityHash", "authorEntityHash", "subsiteEntityHash")

    /**
     * Builds one entry's values in ENTRY_COLUMNS order. When an embedded object is null, the ?.
     * calls write NULL into each of its columns. summaryContent is joined into one text value by
     * EntityTypeConverter.joinElements, which readEntry reverses with splitElements.
     */
    val entryInsertAdapter = RowInsertAdapter<DBEntry>("Entries", ENTRY_COLUMNS) { e ->
        listOf(
            e.id, e.authorId, e.subsiteId, e.title, e.date, e.dateModified, e.dateFavorite,
            e.isCommentsEnabled, e.isFavorited, e.isPinned, e.subscribedToThreads, e.isEditorial,
            e.isPromoted, e.audioUrl, e.isBlur, e.isDisabledAd, e.isAudioAvailable,
            e.hasAllCoverBlocks, e.reactionEntityHash, e.url, e.warningFromEditor,
            e.isRemovedByUserRequest, e.isFrozen, e.popularCommentId, e.popularCommentText,
            e.popularCommentAvatarUuid, e.popularCommentAvatarType, e.statGroup, e.source,
            e.isExistSummaryContent, EntityTypeConverter.joinElements(e.summaryContent),
            e.html?.layout, e.html?.version, e.counters?.comments, e.counters?.favorites,
            e.counters?.reposts, e.counters?.hits, e.counters?.views, e.counters?.reads,
            e.counters?.online, e.commentsSeenCount?.count, e.commentsSeenCount?.date,
            e.etcControls?.editEntry, e.etcControls?.pinContent, e.etcControls?.unpublishEntry,
            e.etcControls?.banSubsite, e.etcControls?.remove, e.commentEditor?.enabled,
            e.commentEditor?.who, e.commentEditor?.text, e.commentEditor?.until,
            e.commentEditor?.reason, e.commentEditor?.type, e.repost?.id, e.repost?.isNotAvailable,
            e.repost?.title, e.repost?.authorName, e.donation?.amount, e.donation?.isDonated,
            e.inAppIsOffline, e.inAppPosition, e.inAppTagName, e.inAppSaveForever,
            e.inAppTimelinePosition, e.entityHash, e.authorEntityHash, e.subsiteEntityHash)
    }

    /**
     * Rebuilds a DBEntry by column name. NULL ids, counters, flags and hashes fall back to 0,
     * false or empty text, except isDisabledAd, which falls back to true. Each embedded object is
     * built only when isNullObject reports false for its prefix; otherwise the property is null.
     * Inside a built object, reposts, reads and online keep NULL as null, while comments,
     * favorites, hits and views fall back to 0.
     */
    fun readEntry(c: RowColumns) = DBEntry(
        id = c.int("id") ?: 0,
        authorId = c.int("authorId") ?: 0,
        subsiteId = c.int("subsiteId") ?: 0,
        title = c.text("title"),
        date = c.long("date"),
        dateModified = c.long("dateModified"),
        dateFavorite = c.long("dateFavorite"),
        isCommentsEnabled = c.bool("isCommentsEnabled") ?: false,
        isFavorited = c.bool("isFavorited") ?: false,
        isPinned = c.bool("isPinned") ?: false,
        subscribedToThreads = c.bool("subscribedToThreads") ?: false,
        isEditorial = c.bool("isEditorial") ?: false,
        isPromoted = c.bool("isPromoted") ?: false,
        audioUrl = c.text("audioUrl"),
        isBlur = c.bool("isBlur") ?: false,
        isDisabledAd = c.bool("isDisabledAd") ?: true,
        isAudioAvailable = c.bool("isAudioAvailable") ?: false,
        hasAllCoverBlocks = c.bool("hasAllCoverBlocks") ?: false,
        reactionEntityHash = c.text("reactionEntityHash") ?: "",
        url = c.text("url"),
        warningFromEditor = c.text("warningFromEditor"),
        isRemovedByUserRequest = c.bool("isRemovedByUserRequest") ?: false,
        isFrozen = c.bool("isFrozen") ?: false,
        popularCommentId = c.long("popularCommentId"),
        popularCommentText = c.text("popularCommentText"),
        popularCommentAvatarUuid = c.text("popularCommentAvatarUuid"),
        popularCommentAvatarType = c.text("popularCommentAvatarType"),
        statGroup = c.text("statGroup"),
        source = c.text("source"),
        isExistSummaryContent = c.bool("isExistSummaryContent") ?: false,
        summaryContent = EntityTypeConverter.splitElements(c.text("summaryContent")),
        html = if (c.isNullObject("html_")) null else Embeds.Html(
            layout = c.text("html_layout"),
            version = c.text("html_version")
        ),
        counters = if (c.isNullObject("counters_")) null else Embeds.EntryCounters(
            comments = c.int("counters_comments") ?: 0,
            favorites = c.int("counters_favorites") ?: 0,
            reposts = c.int("counters_reposts"),
            hits = c.int("counters_hits") ?: 0,
            views = c.int("counters_views") ?: 0,
            reads = c.int("counters_reads"),
            online = c.int("counters_online")
        ),
        commentsSeenCount = if (c.isNullObject("commentsSeenCount_")) null else Embeds.CommentsSeenCount(
            count = c.int("commentsSeenCount_count"),
            date = c.long("commentsSeenCount_date")
        ),
        etcControls = if (c.isNullObject("etcControls_")) null else Embeds.EntryEtcControls(
            editEntry = c.bool("etcControls_editEntry") ?: false,
            pinContent = c.bool("etcControls_pinContent") ?: false,
            unpublishEntry = c.bool("etcControls_unpublishEntry") ?: false,
            banSubsite = c.bool("etcControls_banSubsite") ?: false,
            remove = c.bool("etcControls_remove") ?: false
        ),
        commentEditor = if (c.isNullObject("commentEditor_")) null else Embeds.EntryCommentEditor(
            enabled = c.bool("commentEditor_enabled") ?: false,
            who = c.text("commentEditor_who"),
            text = c.text("commentEditor_text"),
            until = c.text("commentEditor_until"),
            reason = c.text("commentEditor_reason"),
            type = c.text("commentEditor_type")
        ),
        repost = if (c.isNullObject("repost_")) null else DBRepost(
            id = c.int("repost_id") ?: 0,
            isNotAvailable = c.bool("repost_isNotAvailable") ?: false,
            title = c.text("repost_title"),
            authorName = c.text("repost_authorName")
        ),
        donation = if (c.isNullObject("donation_")) null else Embeds.Donation(
            amount = c.int("donation_amount") ?: 0,
            isDonated = c.bool("donation_isDonated") ?: false
        ),
        inAppIsOffline = c.bool("inAppIsOffline") ?: false,
        inAppPosition = c.int("inAppPosition") ?: 0,
        inAppTagName = c.text("inAppTagName") ?: "",
        inAppSaveForever = c.bool("inAppSaveForever") ?: false,
        inAppTimelinePosition = c.int("inAppTimelinePosition"),
        entityHash = c.text("entityHash") ?: "",
        authorEntityHash = c.text("authorEntityHash") ?: "",
        subsiteEntityHash = c.text("subsiteEntityHash") ?: ""
    )


    /**
     * Blocks columns in insert order. Each thumbColumns call is spread into the list at its
     * prefix, and blockInsertAdapter spreads thumbValues at the same spots, so the two must
     * produce the same number of entries in the same order.
     */
    val BLOCK_COLUMNS = listOf(
        "entryId", "entryTag", "entryIdTagName", "id", "type", "cover", "anchor", "hidden", "title",
        "text", "subtype", "contentType", "listItems", "code", "media", "audio_uuid", "audio_title", "audio_mp3url",
        "audio_duration", "audio_listensCount", *thumbColumns("audio_image_"), *thumbColumns("video_thumb_"), "video_extService_name", "video_extService_id",
        "video_extService_mp4Url", "video_extService_data_name", "video_extService_data_oId",
        "video_extService_data_vId", "video_extService_data_hash", "video_time",
        "video_andropovType", "link_url", "link_title", "link_description", "link_domain",
        *thumbColumns("link_thumb_"), "number_number", "number_title", "header_text", "header_style",
        "button_text", "button_url", "button_textColor", "button_backgroundColor", "incut_text",
        "incut_textSize", "incut_type", "quote_text", "quote_textSize", "quote_type",
        "quote_subline1", "quiz_hash", "quiz_tmpHash", "quiz_title", "quiz_itemsJson",
        "quiz_isPublic", "quiz_dateCreated", "quiz_randomVotedUsersJson", "quiz_winnerJson",
        "quiz_userVotedJson", "quiz_isResultsLoaded", "social_text", "social_url", "social_avatar",
        "social_name", "social_username", "social_time", "social_profileLink", "social_verified",
        "social_likesCount", "social_commentsCount", "social_viewsCount", "social_media",
        "social_quotedPostAuthorName", "social_quotedPostUrl", *thumbColumns("person_thumb_"), "person_title", "person_description", "embed_embedEntry",
        "universalBox_type", "universalBox_url", "inAppSaveForever")

    /**
     * Values in BLOCK_COLUMNS order. type is stored as the enum name, which getBlock and readBlock
     * rely on. media and embedEntry are written as JSON through AppDatabase.gson, and listItems is
     * joined into one text value.
     */
    val blockInsertAdapter = RowInsertAdapter<DBBlock>("Blocks", BLOCK_COLUMNS) { e ->
        listOf(
            e.entryId, e.entryTag, e.entryIdTagName, e.id, e.type.name, e.cover, e.anchor, e.hidden,
            e.title, e.text, e.subtype, e.contentType, EntityTypeConverter.joinElements(e.listItems), e.code,
            e.media?.let { AppDatabase.gson.toJson(it) }, e.audio?.uuid, e.audio?.title,
            e.audio?.mp3url, e.audio?.duration, e.audio?.listensCount, *thumbValues(e.audio?.image),
            *thumbValues(e.video?.thumb),
            e.video?.extService?.name, e.video?.extService?.id, e.video?.extService?.mp4Url,
            e.video?.extService?.data?.name, e.video?.extService?.data?.oId,
            e.video?.extService?.data?.vId, e.video?.extService?.data?.hash, e.video?.time,
            e.video?.andropovType, e.link?.url, e.link?.title, e.link?.description, e.link?.domain,
            *thumbValues(e.link?.thumb), e.number?.number,
            e.number?.title, e.header?.text, e.header?.style, e.button?.text, e.button?.url,
            e.button?.textColor, e.button?.backgroundColor, e.incut?.text, e.incut?.textSize,
            e.incut?.type, e.quote?.text, e.quote?.textSize, e.quote?.type, e.quote?.subline1,
            e.quiz?.hash, e.quiz?.tmpHash, e.quiz?.title, e.quiz?.itemsJson, e.quiz?.isPublic,
            e.quiz?.dateCreated, e.quiz?.randomVotedUsersJson, e.quiz?.winnerJson,
            e.quiz?.userVotedJson, e.quiz?.isResultsLoaded, e.social?.text, e.social?.url,
            e.social?.avatar, e.social?.name, e.social?.username, e.social?.time,
            e.social?.profileLink, e.social?.verified, e.social?.likesCount,
            e.social?.commentsCount, e.social?.viewsCount, e.social?.media,
            e.social?.quotedPostAuthorName, e.social?.quotedPostUrl, *thumbValues(e.person?.thumb), e.person?.title,
            e.person?.description, e.embed?.embedEntry?.let { AppDatabase.gson.toJson(it) },
            e.universalBox?.type, e.universalBox?.url, e.inAppSaveForever)
    }

    /**
     * A NULL type becomes UNSUPPORTED, but a stored name that DBBlock.Type lacks makes valueOf
     * throw IllegalArgumentException. video, link and social are rebuilt by RowColumns helpers for
     * their prefixes; the other embedded parts are built inline, guarded by isNullObject the same
     * way as in readEntry.
     */
    fun readBlock(c: RowColumns) = DBBlock(
        entryId = c.int("entryId") ?: 0,
        entryTag = c.text("entryTag") ?: "",
        entryIdTagName = c.text("entryIdTagName") ?: "",
        id = c.int("id") ?: 0,
        type = c.text("type")?.let { DBBlock.Type.valueOf(it) } ?: DBBlock.Type.UNSUPPORTED,
        cover = c.bool("cover") ?: false,
        anchor = c.text("anchor") ?: "",
        hidden = c.bool("hidden") ?: false,
        title = c.text("title"),
        text = c.text("text"),
        subtype = c.text("subtype"),
        contentType = c.text("contentType"),
        listItems = EntityTypeConverter.splitElements(c.text("listItems")),
        code = c.text("code"),
        media = c.text("media")?.let { EntityTypeConverter(AppDatabase.gson).toMedia(it) },
        audio = if (c.isNullObject("audio_")) null else Embeds.DBBlockAudio(
            uuid = c.text("audio_uuid"),
            title = c.text("audio_title"),
            mp3url = c.text("audio_mp3url"),
            duration = c.double("audio_duration"),
            listensCount = c.int("audio_listensCount"),
            image = c.thumb("audio_image_")
        ),
        video = c.video("video_"),
        link = c.link("link_"),
        number = if (c.isNullObject("number_")) null else Embeds.DBBlockNumber(
            number = c.text("number_number") ?: "",
            title = c.text("number_title") ?: ""
        ),
        header = if (c.isNullObject("header_")) null else Embeds.DBBlockHeader(
            text = c.text("header_text") ?: "",
            style = c.text("header_style") ?: ""
        ),
        button = if (c.isNullObject("button_")) null else Embeds.DBBlockButton(
            text = c.text("button_text"),
            url = c.text("button_url"),
            textColor = c.text("button_textColor"),
            backgroundColor = c.text("button_backgroundColor")
        ),
        incut = if (c.isNullObject("incut_")) null else Embeds.DBBlockIncut(
            text = c.text("incut_text"),
            textSize = c.text("incut_textSize"),
            type = c.text("incut_type")
        ),
        quote = if (c.isNullObject("quote_")) null else Embeds.DBBlockQuote(
            text = c.text("quote_text"),
            textSize = c.text("quote_textSize"),
            type = c.text("quote_type"),
            subline1 = c.text("quote_subline1")
        ),
        quiz = if (c.isNullObject("quiz_")) null else Embeds.DBBlockQuiz(
            hash = c.text("quiz_hash"),
            tmpHash = c.text("quiz_tmpHash"),
            title = c.text("quiz_title"),
            itemsJson = c.text("quiz_itemsJson"),
            isPublic = c.bool("quiz_isPublic"),
            dateCreated = c.long("quiz_dateCreated"),
            randomVotedUsersJson = c.text("quiz_randomVotedUsersJson"),
            winnerJson = c.text("quiz_winnerJson"),
            userVotedJson = c.text("quiz_userVotedJson"),
            isResultsLoaded = c.bool("quiz_isResultsLoaded") ?: false
        ),
        social = c.social("social_"),
        person = if (c.isNullObject("person_")) null else Embeds.DBBlockPerson(
            thumb = c.thumb("person_thumb_"),
            title = c.text("person_title"),
            description = c.text("person_description")
        ),
        embed = if (c.isNullObject("embed_")) null else Embeds.DBBlockEmbed(
            embedEntry = c.text("embed_embedEntry")?.let { EmbedEntryPojoConverter(AppDatabase.gson).parseEmbedEntry(it) }!!
        ),
        universalBox = if (c.isNullObject("universalBox_")) null else Embeds.DBBlockUniversal(
            type = c.text("universalBox_type") ?: "",
            url = c.text("universalBox_url") ?: ""
        ),
        inAppSaveForever = c.bool("inAppSaveForever") ?: false
    )


    /**
     * Singles columns in insert order. singleInsertAdapter's value list follows them position by
     * position.
     */
    val SINGLE_COLUMNS = listOf(
        "id", "name", "data", "expire", "count")

    val singleInsertAdapter = RowInsertAdapter<DBSingle>("Singles", SINGLE_COLUMNS) { e ->
        listOf(
            e.id, e.name, e.data, e.expire, e.count)
    }

    /**
     * Reads the id as a long, unlike Entries and Blocks ids, which are read as ints. A NULL name
     * becomes empty text and a NULL count becomes 0.
     */
    fun readSingle(c: RowColumns) = DBSingle(
        id = c.long("id") ?: 0,
        name = c.text("name") ?: "",
        data = c.text("data"),
        expire = c.text("expire"),
        count = c.int("count") ?: 0
    )


    /**
     * The subsite stored under [id], whichever in-app tag it has.
     */
    fun loadSubsite(connection: SQLiteConnection, id: Int): DBSubsite? =
        connection.queryList("SELECT * FROM Subsites WHERE id = ? LIMIT 1", id) { c -> SubsiteDao_Impl.readSubsite(c) }.firstOrNull()

    /**
     * A block belongs to an entry through both entryId and entryTag, so the same entry stored
     * under two tags has two separate sets of blocks. They are ordered by block id.
     */
    fun loadBlocks(connection: SQLiteConnection, e: DBEntry): List<DBBlock> =
        connection.queryList("SELECT * FROM Blocks WHERE entryId = ? AND entryTag = ? ORDER BY id", e.id, e.inAppTagName) { c -> readBlock(c) }

    /**
     * Reaction counters are linked to an entry through its reactionEntityHash, not its id. NULL
     * count, reactionId or contentId read as 0, and isSelected reads as false.
     */
    fun loadReactionCounters(connection: SQLiteConnection, e: DBEntry): List<ReactionCounterDb> =
        connection.queryList("SELECT * FROM ReactionCounter WHERE contentEntityHash = ?", e.reactionEntityHash) { c ->
          ReactionCounterDb(c.int("count") ?: 0, c.int("reactionId") ?: 0, c.long("contentId") ?: 0, c.text("contentEntityHash") ?: "", c.bool("isSelected") ?: false)
        }

    /**
     * The entry with its author, subsite, blocks and reaction counters.
     */
    fun toPojo(connection: SQLiteConnection, e: DBEntry) = EntryPOJO(
        id = e.id,
        authorId = e.authorId,
        subsiteId = e.subsiteId,
        title = e.title,
        date = e.date,
        dateModified = e.dateModified,
        dateFavorite = e.dateFavorite,
        isCommentsEnabled = e.isCommentsEnabled,
        isFavorited = e.isFavorited,
        isPinned = e.isPinned,
        subscribedToThreads = e.subscribedToThreads,
        isEditorial = e.isEditorial,
        isPromoted = e.isPromoted,
        audioUrl = e.audioUrl,
        isBlur = e.isBlur,
        url = e.url,
        warningFromEditor = e.warningFromEditor,
        isRemovedByUserRequest = e.isRemovedByUserRequest,
        isFrozen = e.isFrozen,
        inAppIsOffline = e.inAppIsOffline,
        inAppPosition = e.inAppPosition,
        inAppTagName = e.inAppTagName,
        entityHash = e.entityHash,
        reactionEntityHash = e.reactionEntityHash,
        authorEntityHash = e.authorEntityHash,
        subsiteEntityHash = e.subsiteEntityHash,
        isDisabledAd = e.isDisabledAd,
        isAudioAvailable = e.isAudioAvailable,
        popularCommentId = e.popularCommentId,
        popularCommentText = e.popularCommentText,
        popularCommentAvatarUuid = e.popularCommentAvatarUuid,
        popularCommentAvatarType = e.popularCommentAvatarType,
        statGroup = e.statGroup,
        source = e.source,
        isExistSummaryContent = e.isExistSummaryContent,
        summaryContent = e.summaryContent,
        html = e.html,
        counters = e.counters,
        commentsSeenCount = e.commentsSeenCount,
        etcControls = e.etcControls,
        commentEditor = e.commentEditor,
        repost = e.repost,
        donation = e.donation,
        author = loadSubsite(connection, e.authorId),
        subsite = loadSubsite(connection, e.subsiteId),
        blocks = loadBlocks(connection, e),
        reactionCounters = loadReactionCounters(connection, e)
    )

    /**
     * Lighter than toPojo: it leaves out html, commentEditor, etcControls, summaryContent and some
     * flags, and reduces author and subsite through SubsiteDao_Impl.toMini. It still runs four
     * queries per entry (two subsite lookups, blocks and reaction counters), so a list of 20
     * entries costs 80 queries beyond the base one.
     */
    fun toMini(connection: SQLiteConnection, e: DBEntry) = EntryPojoMini(
        entryId = e.id,
        authorId = e.authorId,
        subsiteId = e.subsiteId,
        title = e.title,
        date = e.date,
        dateModified = e.dateModified,
        isCommentsEnabled = e.isCommentsEnabled,
        isFavorited = e.isFavorited,
        isPinned = e.isPinned,
        isEditorial = e.isEditorial,
        isPromoted = e.isPromoted,
        isBlur = e.isBlur,
        hasAllCoverBlocks = e.hasAllCoverBlocks,
        isAudioAvailable = e.isAudioAvailable,
        audioUrl = e.audioUrl,
        warningFromEditor = e.warningFromEditor,
        isRemovedByUserRequest = e.isRemovedByUserRequest,
        isFrozen = e.isFrozen,
        popularCommentId = e.popularCommentId,
        popularCommentText = e.popularCommentText,
        popularCommentAvatarUuid = e.popularCommentAvatarUuid,
        popularCommentAvatarType = e.popularCommentAvatarType,
        statGroup = e.statGroup,
        source = e.source,
        isExistSummaryContent = e.isExistSummaryContent,
        inAppIsOffline = e.inAppIsOffline,
        inAppPosition = e.inAppPosition,
        inAppTagName = e.inAppTagName,
        entityHash = e.entityHash,
        reactionEntityHash = e.reactionEntityHash,
        authorEntityHash = e.authorEntityHash,
        subsiteEntityHash = e.subsiteEntityHash,
        counters = e.counters,
        commentsSeenCount = e.commentsSeenCount,
        repost = e.repost,
        donation = e.donation,
        author = loadSubsite(connection, e.authorId)?.let { SubsiteDao_Impl.toMini(it) },
        subsite = loadSubsite(connection, e.subsiteId)?.let { SubsiteDao_Impl.toMini(it) },
        blocks = loadBlocks(connection, e),
        reactionCounters = loadReactionCounters(connection, e)
    )
  }
}
