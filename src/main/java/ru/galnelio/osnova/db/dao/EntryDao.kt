/*
 * Declares Room queries over cached entries, their blocks and subsites, and the comment-editor
 * fields stored on each entry. Reads come as one-shot suspend calls, as a Flow or LiveData that
 * emits again when the table changes, or as a PagingSource. Feeds are grouped by order_key or
 * inAppTagName and ordered by inAppPosition. The writes that take several steps are default
 * methods marked @Transaction, so all their statements commit or roll back together. Single-column
 * UPDATE methods keyed by id serve updateCommentEditor and callers that patch one value.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBSingle
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini

@Dao
interface EntryDao {
    /**
     * Реактивно получить данные entry
     */
    @Query("SELECT * FROM entries WHERE url = :url COLLATE NOCASE LIMIT 1")
    fun observeEntry(url: String): LiveData<DBEntry?>

    /**
     * Upsert inserts each new row and updates a row whose primary key already exists, instead of
     * failing. An empty list changes nothing.
     */
    @Upsert
    suspend fun insertEntities(entries: List<DBEntry>)

    /**
     * id is nullable. With null, id=NULL matches no row, so nothing changes.
     */
    @Query("UPDATE entries SET html=:html WHERE id=:id")
    suspend fun updateTextForId(id: Int?, html: String)

    @Upsert
    suspend fun insertSingle(single: DBSingle)

    @Upsert
    suspend fun insertBlocks(block: List<DBBlock>)

    @Upsert
    suspend fun insertSubsites(blocks: List<DBSubsite>)

    /**
     * Runs the three upserts in one transaction, so readers never see entries saved without their
     * blocks and subsites. If any upsert fails, all three roll back.
     */
    @Transaction
    suspend fun insertEntries(entries: List<DBEntry>, blocks: List<DBBlock>, subsites: List<DBSubsite>) {
        insertEntities(entries)
        insertBlocks(blocks)
        insertSubsites(subsites)
    }

    @Query("SELECT * FROM entries WHERE useOld = :type AND order_key = :key ORDER BY `order` DESC")
    fun getIdsByType(type: Int, key: String): List<Int>

    @Query("SELECT * FROM u.entries LEFT JOIN u.subsites ON u.entries.subsiteId = u.subsites.id WHERE u.entries.id = :id LIMIT 1")
    suspend fun getEntryPojo(id: Int): EntryPOJO

    /**
     * Returns null when no entry has this url.
     */
    @Query("SELECT * FROM u.entries LEFT JOIN u.subsites ON u.entries.subsiteId = u.subsites.id WHERE u.entries.url = :url LIMIT 1")
    suspend fun findByUrl(url: String): DBEntry?

    @Query("DELETE FROM entries WHERE url = :url")
    suspend fun deleteByUrl(url: String)

    /** Every stored copy of the entry (one a feed) takes the bookmark's state: the first commit's FavoriteUpdateLambda. */
    @Query("UPDATE Entries SET isFavorited=:favorited, counters_favorites=:favoriteCount WHERE id IN (:entryId)")
    suspend fun updateFavorite(entryId: Int, favorited: Boolean, favoriteCount: Int)

    /**
     * Removes a feed's entries and its blocks in one transaction. The same key is matched against
     * order_key for entries and against key for blocks.
     */
    @Transaction
    suspend fun clearEntriesAndBlocks(key: String) {
        deleteEntries(key)
        deleteBlocks(key)
    }

    @Query("DELETE FROM entries WHERE order_key = :key")
    suspend fun deleteEntries(key: String)

    /**
     * With no ORDER BY, LIMIT 1 returns one of the matching blocks in no defined order.
     */
    @Query("SELECT * FROM blocks WHERE key = :key AND type = :type LIMIT 1")
    suspend fun getBlock(key: String, type: String): DBBlock

    @Query("DELETE FROM blocks WHERE key = :key")
    suspend fun deleteBlocks(key: String)

    @Query("SELECT * FROM u.entries WHERE u.url = :url COLLATE NOCASE")
    fun observeEntries(url: String): Flow<List<DBEntry>>

    fun observeByKey(key: String): Flow<List<DBEntry>>

    /**
     * Emits the tag's entries again, sorted by inAppPosition, whenever Room sees Entries change.
     */
    @Query("SELECT * FROM Entries WHERE inAppTagName = :key ORDER BY inAppPosition ASC")
    fun observeMiniByKey(key: String): Flow<List<EntryPojoMini>>

    /**
     * The default limit is -1, and SQLite treats a negative LIMIT as no limit, so the call returns
     * every row of the tag. A limit of 5 returns the first five rows by inAppPosition.
     */
    @Query("SELECT * FROM Entries WHERE inAppTagName = :key ORDER BY inAppPosition ASC LIMIT :limit")
    suspend fun getMiniByKey(key: String, limit: Int = -1): List<EntryPojoMini>

    /** The entries stored under the tag, paged (the favourites' lists). */
    @Query("SELECT * FROM Entries WHERE inAppTagName = :key ORDER BY inAppPosition ASC")
    fun pagingMiniByKey(key: String): PagingSource<Int, EntryPojoMini>

    @Query("SELECT * FROM Blocks WHERE entryId = :entryId AND entryTag = :tag ORDER BY id")
    suspend fun findCoverBlocks(entryId: Int, tag: String): List<DBBlock>

    @Query("DELETE FROM u.entries")
    fun deleteAll()

    @Query("DELETE FROM u.entries WHERE id = :id")
    suspend fun deleteEntryById(id: Int)

    @Query("DELETE FROM u.entries WHERE url = :key")
    suspend fun deleteEntryByKey(key: String)

    suspend fun clearByKey(key: String)

    /**
     * The aliases fit the columns to EntryPojoMini: total_pluses is always the literal -1 rather
     * than a stored value, and the reason column is read as reason_1.
     */
    @Query("SELECT id, hidden, total_comments, -1 total_pluses, reason reason_1, type, who, enabled, text, until FROM entries WHERE id = :id")
    suspend fun getMiniEntry(id: Int): EntryPojoMini
    @Query("SELECT id, hidden, total_comments, -1 total_pluses, reason reason_1, type, who, enabled, text, until FROM entries WHERE url = :key")
    suspend fun getMiniEntry(id: Int, key: String): EntryPojoMini?

    @Query("UPDATE entries SET total_comments = total_comments + :count WHERE id = :id")
    suspend fun updateEntryCount(id: Int, count: Int)

    /**
     * These setters change one column of the row with the given id. A missing id updates nothing
     * and raises no error.
     */
    @Query("UPDATE entries SET enabled=:enabled WHERE id=:id")
    suspend fun updateEnabled(id: Int, enabled: Boolean)

    /**
     * Passing null writes SQL NULL, the same state that clearEditor leaves.
     */
    @Query("UPDATE entries SET text=:text WHERE id=:id")
    suspend fun updateText(id: Int, text: String?)

    @Query("UPDATE entries SET type=:type WHERE id=:id")
    suspend fun updateType(id: Int, type: String?)

    @Query("UPDATE entries SET reason=:reason WHERE id=:id")
    suspend fun updateReason(id: Int, reason: String?)

    @Query("UPDATE entries SET until=:until WHERE id=:id")
    suspend fun updateUntil(id: Int, until: String?)

    @Query("UPDATE entries SET who=:who WHERE id=:id")
    suspend fun updateWho(id: Int, who: String?)

    @Query("UPDATE Entries SET isPinned = :pinned WHERE id = :id")
    suspend fun setPinned(id: Int, pinned: Boolean)

    @Query("UPDATE Entries SET isBlur = :isBlur WHERE id = :id")
    suspend fun setBlur(id: Int, isBlur: Boolean)

    @Query("UPDATE entries SET hidden = :hidden WHERE id = :id")
    suspend fun setHidden(id: Int, hidden: Boolean)

    @Query("UPDATE entries SET sort_order = :order WHERE id = :id")
    suspend fun updateOrder(id: Int, order: Int)

    /**
     * With enabled, bits in mask are OR-ed into ready; otherwise they are cleared from it. For example,
     * ready 0b0101 with mask 0b0010 becomes 0b0111 when enabled.
     */
    @Query("UPDATE entries SET ready = CASE WHEN :enabled THEN ready | :mask ELSE ready & ~:mask END WHERE id = :id")
    suspend fun updateFlags(id: Int, mask: Int, enabled: Boolean)

    suspend fun updateEntry(id: Int, time: Long, value: Int?)

    @Query("UPDATE Entries SET counters_hits = :hits WHERE id = :id")
    suspend fun updateHits(id: Int, hits: Int)

    @Query("UPDATE Entries SET counters_reposts = :count WHERE id = :id")
    suspend fun updateReposts(id: Int, count: Int)

    @Query("UPDATE Entries SET subscribedToThreads = :subscribed WHERE id = :id")
    suspend fun updateThreadSubscription(id: Int, subscribed: Boolean)

    suspend fun updateById(id: Int, value: String)

    suspend fun updateFields(key: String, first: String, second: String, third: String, fourth: String)

    /**
     * Applies to every row with this url, not only one. A null subsiteId stores NULL.
     */
    @Query("UPDATE entries SET subsite_id = :subsiteId WHERE url = :url")
    suspend fun updateSubsite(subsiteId: Int?, url: String)

    suspend fun updateByUrl(url: String, value: Int?)

    suspend fun updateByKey(key: String, value: Int?)

    suspend fun updateCountByKey(key: String, count: Int)

    @Query("SELECT d.* FROM entries e LEFT JOIN subsites d ON e.subsiteId = d.committedId WHERE e.id = :id LIMIT 1")
    @Deprecated("")
    fun observeSubsite(id: Int): Flow<DBSubsite?>

    /**
     * Emits null while no row has the id. If several rows share the id, LIMIT 1 without ORDER BY
     * picks one in no set order, unlike entryFlow.
     */
    @Query("SELECT * FROM entries WHERE id = :id LIMIT 1")
    fun observeEntryById(id: Int): Flow<DBEntry?>

    /** The entry's row with its counters: a comment stores its entry under the comment's tag, without them. */
    @Query("SELECT * FROM entries WHERE id = :id ORDER BY counters_views DESC LIMIT 1")
    fun entryFlow(id: Int): Flow<DBEntry?>

    @Query("DELETE FROM entries WHERE url = :draftKey")
    suspend fun deleteCommentEditor(draftKey: Int)

    /**
     * Sets all six comment-editor columns of the entry to NULL. The row and its other fields stay.
     */
    @Query("UPDATE entries SET type = null, enabled = null, who = null, reason = null, until = null, text = null WHERE id = :draftKey")
    suspend fun clearEditor(draftKey: Int)

    @Query("SELECT * FROM entries")
    suspend fun loadAll(): List<DBEntry>

    // subsiteId -1 takes the tag's entries of every subsite
    @Query("SELECT * FROM Entries WHERE inAppTagName = :tag AND (:subsiteId = -1 OR subsiteId = :subsiteId) ORDER BY inAppPosition ASC")
    suspend fun getEntries(subsiteId: Int, tag: String): List<DBEntry>

    @Query("SELECT total_comments FROM entries WHERE id = :id")
    suspend fun getEntryCount(id: Int): Int

    /**
     * Removes the entry's blocks for every tag, unlike findCoverBlocks, which also filters on
     * entryTag.
     */
    @Query("DELETE FROM blocks WHERE entryId = :id")
    suspend fun deleteBlocksFor(id: Int)

    /**
     * Returns null both when the type column is NULL and when no row has the id.
     */
    @Query("SELECT type FROM entries WHERE id = :id")
    suspend fun getEntryType(id: Int): String?

    @Query("SELECT count(*) FROM entries WHERE url = :url")
    suspend fun countByUrl(url: String): Int

    suspend fun countByKey(key: String): Int

    /**
     * Each pair holds an entry id and its editor. One transaction covers the whole list, so a
     * failure rolls back every update. For example, [(5, editor), (9, null)] writes the editor's
     * six fields to entry 5 and clears them for entry 9. When an id appears twice, the pairs apply
     * in list order and the last one wins.
     */
    @Transaction
    suspend fun updateCommentEditor(list: ArrayList<Pair<Int, Embeds.EntryCommentEditor?>>) {
        for ((key, value) in list) {
            // Runs six separate single-column UPDATEs. A null field in the editor writes NULL to
            // its column.
            if (value != null) {
                updateEnabled(key, value.enabled)
                updateWho(key, value.who)
                updateText(key, value.text)
                updateUntil(key, value.until)
                updateReason(key, value.reason)
                updateType(key, value.type)
            } else {
                // Редактора нет — сбрасываем его поля
                clearEditor(key)
            }
        }
    }
}
