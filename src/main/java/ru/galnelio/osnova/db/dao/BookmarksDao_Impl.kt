/*
 * Implements BookmarksDao over the Bookmarks columns bid, id, type, date and inAppTagName. Inserts
 * bind through insertionAdapter on a writable transactional connection. Most reads filter on
 * inAppTagName, bind their arguments to the placeholders in order and hand the stepped statement
 * to the shared readBookmarks mapper. Two lookups instead pass a BookmarkTagQuery to another
 * performSuspending overload and cast its result.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import app.db.queries.BookmarkTagQuery
import ru.galnelio.osnova.db.entities.DBBookmark

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BookmarksDao_Impl(
  private val database: RoomDatabase,
) : BookmarksDao {
  /**
   * bid and date are always bound as longs and inAppTagName as text. id and type may be null, and
   * then SQL NULL is bound.
   */
  val insertionAdapter: EntityInsertAdapter<DBBookmark> = object : EntityInsertAdapter<DBBookmark>() {
    protected override fun bind(statement: SQLiteStatement, entity: DBBookmark) {
      statement.bindLong(1, entity.bid)
      val _tmpid: Long? = entity.id
      if (_tmpid == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpid)
      }
      val _tmptype: String? = entity.type
      if (_tmptype == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmptype)
      }
      statement.bindLong(4, entity.date)
      statement.bindText(5, entity.inAppTagName)
    }

    // nullif(?, 0) turns a bid of 0 into NULL before the insert: a DBBookmark with bid = 0 is
    // written with NULL in bid, while bid = 7 is written as 7. A row that conflicts on a key
    // replaces the old one.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Bookmarks` (`bid`,`id`,`type`,`date`,`inAppTagName`) VALUES (nullif(?, 0),?,?,?,?)"
  }

  public override suspend fun insertAll(bookmarks: ArrayList<DBBookmark>) {
    performSuspending(database, false, true) { _connection ->
      insertionAdapter.insert(_connection, bookmarks)
    }
  }

  public override suspend fun deleteByType(type: String) {
    performSuspending(database, false, true) { _connection ->
      _connection.prepare("DELETE FROM Bookmarks WHERE inAppTagName IN (?)").use { _stmt ->
        _stmt.bindText(1, type)
        // A single step runs the DELETE; deleting nothing is silent.
        _stmt.step()
      }
    }
  }

  public override suspend fun findBookmarksPaged(
    date: String,
    type: String,
    limit: Int,
  ): List<DBBookmark> {
    return performSuspending(database, true, false) { _connection ->
      _connection.prepare("SELECT * FROM Bookmarks WHERE inAppTagName IN (?) AND type IN (?) LIMIT ?").use { _stmt ->
        _stmt.bindText(1, type)
        _stmt.bindText(2, date)
        // limit is widened to Long for the LIMIT placeholder. In SQLite a negative LIMIT means no
        // upper bound, so limit = -1 returns every matching row.
        _stmt.bindLong(3, limit.toLong())
        readBookmarks(_stmt)
      }
    }
  }

  public override suspend fun queryBookmarks(limit: Int, type: String): List<DBBookmark> {
    return performSuspending(database, true, false) { _connection ->
      _connection.prepare("SELECT * FROM Bookmarks WHERE inAppTagName IN (?) LIMIT ?").use { _stmt ->
        _stmt.bindText(1, type)
        // Same LIMIT rule as findBookmarksPaged: limit = 20 reads at most 20 rows.
        _stmt.bindLong(2, limit.toLong())
        readBookmarks(_stmt)
      }
    }
  }

  public override suspend fun countByType(type: String): Int {
    return performSuspending(database, true, false) { _connection ->
      _connection.prepare("SELECT COUNT(*) FROM Bookmarks WHERE inAppTagName IN (?)").use { _stmt ->
        _stmt.bindText(1, type)
        // COUNT(*) yields one row, and the 0 fallback covers a statement that returns none.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      }
    }
  }

  public override suspend fun findBookmarksByTypeAndUser(type: String, id: String): List<DBBookmark>
      {
    // The query object runs through another performSuspending overload, and its result is cast to
    // a list without a check. The third BookmarkTagQuery argument is 1 here and 0 in
    // countByTypeAndUser.
    return performSuspending(database, true, false, BookmarkTagQuery(id, type,
        1)) as List<DBBookmark>
  }

  public override suspend fun countByTypeAndUser(type: String, id: String): Int {
    // Same query object as findBookmarksByTypeAndUser but with 0 as its last argument. The result
    // is cast to Int, and a result of any other type throws ClassCastException.
    return performSuspending(database, true, false, BookmarkTagQuery(id, type,
        0)) as Int
  }

  public override suspend fun findBookmarksByUser(id: String): List<DBBookmark> {
    return performSuspending(database, true, false) { _connection ->
      _connection.prepare("SELECT * FROM Bookmarks WHERE inAppTagName IN (?)").use { _stmt ->
        _stmt.bindText(1, id)
        readBookmarks(_stmt)
      }
    }
  }

  public companion object {
    /**
     * Steps through the rows of a SELECT * on Bookmarks. bid and date are read without a NULL
     * check, while id and type may be NULL.
     */
    fun readBookmarks(_stmt: SQLiteStatement): List<DBBookmark> {
      // Columns are found by name, so any SELECT * column order works. The lookup throws when a
      // column is absent, so only statements that select all five columns may be passed.
      val _columnIndexOfBid: Int = getColumnIndexOrThrow(_stmt, "bid")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfInAppTagName: Int = getColumnIndexOrThrow(_stmt, "inAppTagName")
      val _result: MutableList<DBBookmark> = mutableListOf()
      while (_stmt.step()) {
        _result.add(DBBookmark(
          bid = _stmt.getLong(_columnIndexOfBid),
          id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId),
          type = if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),
          date = _stmt.getLong(_columnIndexOfDate),
          inAppTagName = _stmt.getText(_columnIndexOfInAppTagName)
        ))
      }
      // An empty list, never null, when no rows match.
      return _result
    }
  }
}
