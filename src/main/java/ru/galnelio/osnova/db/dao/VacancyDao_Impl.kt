/*
 * Stores and reads job listings grouped by an in-app tag, with each tag's list ordered by
 * inApp_position. Reads come in four shapes over the same tag query: a one-shot list, a LiveData
 * and a Flow that rerun when vacancys changes, and a PagingSource that pages it with LIMIT and
 * OFFSET. Every shape maps rows with readVacancy. Writes replace rows through the insert adapter
 * or clear a whole tag, each inside a transaction.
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
import ru.galnelio.osnova.db.entities.DBVacancy

/**
 * The queries run on the vacancys table, whose columns are DBVacancy's column names, the company's
 * under "company_" (its id would clash with the vacancy's). A boosterId of 0 is written as NULL, so
 * SQLite assigns the next key. A tag's rows are read in their stored position order; a page is a
 * LIMIT on that order, -1 for no limit.
 */
public class VacancyDao_Impl(
  private val __db: RoomDatabase,
) : VacancyDao {
  /**
   * Names and values are paired by position. A null company spreads four NULLs into the company_
   * columns, which readVacancy reads back as no company.
   */
  private val __insertionAdapterOfDBVacancy: RowInsertAdapter<DBVacancy> = RowInsertAdapter("vacancys", listOf("boosterId",
      "id", "title", "salaryTo", "salaryFrom", "salaryText", "area", "areaText", "schedule", "scheduleText", "entryId", "cityId",
      "cityName", "favoritesCount", "isFavorited", "url", "city", "salary", "company_id", "company_name", "company_avatarUrl",
      "company_isVerified", "inApp_position", "inApp_tag_name")) { v ->
    listOf(v.boosterId.takeIf { it != 0L }, v.id, v.title, v.salaryTo, v.salaryFrom, v.salaryText, v.area, v.areaText, v.schedule,
        v.scheduleText, v.entryId, v.cityId, v.cityName, v.favoritesCount, v.isFavorited, v.url, v.city, v.salary, v.company?.id,
        v.company?.name, v.company?.avatarUrl, v.company?.isVerified, v.inAppPosition, v.inAppTagName)
  }

  /**
   * createLiveData reruns the query while the LiveData is observed and vacancys is invalidated.
   * page is bound as the LIMIT, so page 20 gives at most the first 20 rows of the tag by position.
   */
  public override fun observePageByTagName(tagName: String, page: Int): LiveData<List<DBVacancy>> =
      __db.invalidationTracker.createLiveData(arrayOf("vacancys"), false) {
    it.queryList("SELECT * FROM vacancys WHERE inApp_tag_name = ? ORDER BY inApp_position ASC LIMIT ?", tagName, page, read = ::readVacancy)
  }

  /**
   * This is the one-shot form of the same page query, on a read-only connection.
   */
  public override suspend fun getPageByTagName(tagName: String, page: Int): List<DBVacancy> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM vacancys WHERE inApp_tag_name = ? ORDER BY inApp_position ASC LIMIT ?", tagName, page, read = ::readVacancy)
  }

  /**
   * This blocks the calling thread. COUNT(*) yields exactly one row, so first() always has a
   * value.
   */
  public override fun countByTagName(tagName: String): Int = performBlocking(__db, true, false) {
    it.queryList("SELECT COUNT(*) AS n FROM vacancys WHERE inApp_tag_name = ?", tagName) { c -> c.int("n") ?: 0 }.first()
  }

  public override fun pagingByTagName(tagName: String): PagingSource<Int, DBVacancy> {
    val _sql: String = "SELECT * FROM vacancys WHERE inApp_tag_name = ? ORDER BY inApp_position ASC"
    // LimitOffsetPagingSource adds LIMIT and OFFSET to the query and invalidates the source when
    // vacancys changes.
    return object : LimitOffsetPagingSource<DBVacancy>(RoomRawQuery(_sql, onBindStatement = { _stmt ->
      _stmt.bindText(1, tagName)
    }), __db, "vacancys") {
      // The query handed in already carries LIMIT and OFFSET, and its binding function binds
      // tagName to the first placeholder. Only preparing, binding and mapping are left to do here.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<DBVacancy> =
          performSuspending(__db, true, false) { _connection ->
        _connection.prepare(limitOffsetQuery.sql).use { _stmt ->
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          // One RowColumns serves the whole statement, because the name-to-index map is the same
          // for every row. It always reads the row the last step stopped on.
          val _columns = RowColumns(_stmt)
          buildList { while (_stmt.step()) add(readVacancy(_columns)) }
        }
      }
    }
  }

  public override fun observeByTagName(tagName: String): Flow<List<DBVacancy>> = createFlow(__db, false, arrayOf("vacancys")) {
    it.queryList("SELECT * FROM vacancys WHERE inApp_tag_name = ? ORDER BY inApp_position ASC", tagName, read = ::readVacancy)
  }

  public override suspend fun getByTagName(tagName: String): List<DBVacancy> = performSuspending(__db, true, false) {
    it.queryList("SELECT * FROM vacancys WHERE inApp_tag_name = ? ORDER BY inApp_position ASC", tagName, read = ::readVacancy)
  }

  /**
   * Runs INSERT OR REPLACE for each item in one transaction, so an exception on any item rolls
   * back all of them.
   */
  public override suspend fun insertAll(res: List<DBVacancy>): Unit = performSuspending(__db, false, true) {
    __insertionAdapterOfDBVacancy.insert(it, res)
  }

  public override suspend fun deleteByTagName(inAppTagName: String): Unit = performSuspending(__db, false, true) {
    it.execute("DELETE FROM vacancys WHERE inApp_tag_name = ?", inAppTagName)
  }

  /**
   * The company is built only when one of its columns is set.
   */
  private fun readVacancy(r: RowColumns): DBVacancy = DBVacancy(
      r.long("boosterId") ?: 0, r.int("id") ?: 0, r.text("title"), r.long("salaryTo"), r.long("salaryFrom"), r.text("salaryText"),
      r.long("area"), r.text("areaText"), r.long("schedule"), r.text("scheduleText"), r.int("entryId"), r.long("cityId"),
      r.text("cityName"), r.int("favoritesCount"), r.bool("isFavorited") ?: false, r.text("url"), r.text("city"), r.text("salary"),
      if (r.isNullObject("company_")) null else Embeds.DBCompany(r.long("company_id"), r.text("company_name"),
          r.text("company_avatarUrl"), r.bool("company_isVerified") ?: false),
      r.int("inApp_position") ?: 0, r.text("inApp_tag_name") ?: ""
  )
}
