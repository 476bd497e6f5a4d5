/*
 * Serves one tag's Events rows in several forms: LiveData and Flow that re-run whenever Events
 * changes, one-shot suspend and blocking reads, and a PagingSource, plus bulk insert and per-tag
 * delete. Every read maps its rows through readEvent, and every write goes through the single
 * insert adapter. A change to DBEvent's columns therefore has to be made in both places.
 */
package ru.galnelio.osnova.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBEvent

/**
 * The queries run on the Events table, whose columns are DBEvent's properties, the company's under
 * "company_". Rows are keyed by event id and tag, so saving an event again under the same tag
 * replaces it; a tag's rows are read in their stored position order. A page is a LIMIT on that
 * order, -1 for no limit.
 */
public class EventDao_Impl(
  private val __db: RoomDatabase,
) : EventDao {
  /**
   * The column names and the values the lambda returns are listed in the same order. Each company
   * field is read with ?., so an event without a company stores NULL in all four company_ columns,
   * and readEvent turns that back into a null company.
   */
  private val __insertionAdapterOfDBEvent: RowInsertAdapter<DBEvent> = RowInsertAdapter("Events", listOf("id", "title",
      "archived", "entryId", "cityId", "cityName", "price", "date", "favoritesCount", "isFavorited", "interested",
      "company_id", "company_name", "company_avatarUrl", "company_isVerified", "inAppPosition", "inAppTagName")) { e ->
    listOf(e.id, e.title, e.archived, e.entryId, e.cityId, e.cityName, e.price, e.date, e.favoritesCount, e.isFavorited,
        e.interested, e.company?.id, e.company?.name, e.company?.avatarUrl, e.company?.isVerified, e.inAppPosition, e.inAppTagName)
  }

  /**
   * The query re-runs on every Events invalidation, and false keeps it outside a transaction. page
   * is bound as the LIMIT, so page 3 returns the tag's first three rows and page 4 returns those
   * same rows plus the next one.
   */
  public override fun observePageByTagName(tagName: String, page: Int): LiveData<List<DBEvent>> =
      __db.invalidationTracker.createLiveData(arrayOf("Events"), false) {
    it.queryList("SELECT * FROM Events WHERE inAppTagName = ? ORDER BY inAppPosition ASC LIMIT ?", tagName, page, read = ::readEvent)
  }

  /**
   * This is a one-shot read on a read-only connection outside a transaction. It uses the same SQL
   * and bindings as observePageByTagName, so for the same arguments both return the same list.
   */
  public override suspend fun getPageByTagName(tagName: String, page: Int): List<DBEvent> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Events WHERE inAppTagName = ? ORDER BY inAppPosition ASC LIMIT ?", tagName, page, read = ::readEvent)
  }

  /**
   * COUNT(*) always yields exactly one row, so first() finds it even for an unknown tag, which
   * gives 0.
   */
  public override fun countByTagName(tagName: String): Int = performBlocking(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM Events WHERE inAppTagName = ?", tagName) { c -> c.int("n") ?: 0 }.first()
  }

  /**
   * The bind lambda captures tagName, so every load the source runs binds it as parameter 1.
   */
  public override fun pagingByTagName(tagName: String): PagingSource<Int, DBEvent> {
    val _sql: String = "SELECT * FROM Events WHERE inAppTagName = ? ORDER BY inAppPosition ASC"
    // LimitOffsetPagingSource adds LIMIT and OFFSET to the query and invalidates the source when
    // Events changes.
    return object : LimitOffsetPagingSource<DBEvent>(RoomRawQuery(_sql, onBindStatement = { _stmt ->
      _stmt.bindText(1, tagName)
    }), __db, "Events") {
      // The query arrives already limited. itemCount is unused, because the statement's own LIMIT
      // bounds the rows.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<DBEvent> =
          performSuspending(__db, true, false) { _connection ->
        _connection.prepare(limitOffsetQuery.sql).use { _stmt ->
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          // The columns are built once from the prepared statement and handed to readEvent for
          // every row.
          val _columns = RowColumns(_stmt)
          // step() returns false after the last row, so an empty page gives an empty list.
          buildList { while (_stmt.step()) add(readEvent(_columns)) }
        }
      }
    }
  }

  /**
   * A new list is emitted each time Events changes. There is no LIMIT here, so each emission reads
   * the whole tag.
   */
  public override fun observeByTagName(tagName: String): Flow<List<DBEvent>> = createFlow(__db, false, arrayOf("Events")) {
    it.queryList("SELECT * FROM Events WHERE inAppTagName = ? ORDER BY inAppPosition ASC", tagName, read = ::readEvent)
  }

  /**
   * This suspend read takes one snapshot of the whole tag in position order, the same list
   * observeByTagName emits.
   */
  public override suspend fun getByTagName(tagName: String): List<DBEvent> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM Events WHERE inAppTagName = ? ORDER BY inAppPosition ASC", tagName, read = ::readEvent)
  }

  /**
   * The insert runs on a writable connection inside a transaction, so if it throws partway, none
   * of the list stays stored.
   */
  public override suspend fun insertAll(events: List<DBEvent>): Unit = performSuspending(__db, false, true) {
    __insertionAdapterOfDBEvent.insert(it, events)
  }

  /**
   * Every event of the tag is removed, and Events observers re-query and see an empty list.
   */
  public override suspend fun deleteByTagName(inAppTagName: String): Unit = performSuspending(__db, false, true) {
    it.execute("DELETE FROM Events WHERE inAppTagName = ?", inAppTagName)
  }

  /**
   * The company is built only when one of its columns is set.
   */
  private fun readEvent(r: RowColumns): DBEvent = DBEvent(
      r.long("id") ?: 0, r.text("title"), r.bool("archived") ?: false, r.int("entryId"), r.int("cityId"), r.text("cityName"),
      r.text("price"), r.long("date"), r.int("favoritesCount"), r.bool("isFavorited") ?: false, r.int("interested") ?: 0,
      if (r.isNullObject("company_")) null else Embeds.DBCompany(r.long("company_id"), r.text("company_name"),
          r.text("company_avatarUrl"), r.bool("company_isVerified") ?: false),
      r.int("inAppPosition") ?: 0, r.text("inAppTagName") ?: ""
  )
}
