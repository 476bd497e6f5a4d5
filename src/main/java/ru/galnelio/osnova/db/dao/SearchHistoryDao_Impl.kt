/*
 * Implements SearchHistoryDao on a RoomDatabase. Each method takes a connection from
 * performSuspending, prepares its SQL, binds arguments by index and maps rows to SearchHistoryDb.
 * Writes run in a transaction, and single-row reads use a read-only connection. observeHistory
 * runs its query inside a flow that reruns whenever the SearchHistory table changes, so inserts,
 * deletes and updateLastUsed calls all cause a new emission.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.SearchHistoryDb

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
class SearchHistoryDao_Impl(
  __db: RoomDatabase,
) : SearchHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfSearchHistoryDb: EntityInsertAdapter<SearchHistoryDb>

  init {
    this.__db = __db
    this.__insertAdapterOfSearchHistoryDb = SearchHistoryInsertAdapter()
  }

  /**
   * Delegates to SearchHistoryInsertAdapter, whose SQL turns an id of 0 into NULL.
   */
  public override suspend fun insertHistory(search: SearchHistoryDb): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSearchHistoryDb.insert(_connection, search)
  }

  /**
   * The flags (true, false) mean a read-only connection without a transaction.
   */
  public override suspend fun findById(id: Int): SearchHistoryDb? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM SearchHistory WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, id.toLong())
    try {
      val _columnIndexOfSearchHistoryId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfLastUsedTime: Int = getColumnIndexOrThrow(_stmt, "lastUsedTime")
      val _result: SearchHistoryDb?
      if (_stmt.step()) {
        val _tmpSearchHistoryId: Int
        _tmpSearchHistoryId = _stmt.getLong(_columnIndexOfSearchHistoryId).toInt()
        val _tmpText: String
        _tmpText = _stmt.getText(_columnIndexOfText)
        val _tmpLastUsedTime: Long
        _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
        _result = SearchHistoryDb(_tmpSearchHistoryId,_tmpText,_tmpLastUsedTime)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun findByText(text: String): SearchHistoryDb? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM SearchHistory WHERE text = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    _stmt.bindText(_argIndex, text)
    try {
      val _columnIndexOfSearchHistoryId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfLastUsedTime: Int = getColumnIndexOrThrow(_stmt, "lastUsedTime")
      val _result: SearchHistoryDb?
      if (_stmt.step()) {
        val _tmpSearchHistoryId: Int
        _tmpSearchHistoryId = _stmt.getLong(_columnIndexOfSearchHistoryId).toInt()
        val _tmpText: String
        _tmpText = _stmt.getText(_columnIndexOfText)
        val _tmpLastUsedTime: Long
        _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
        _result = SearchHistoryDb(_tmpSearchHistoryId,_tmpText,_tmpLastUsedTime)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun observeHistory(): Flow<List<SearchHistoryDb>> {
    val _sql: String = "SELECT * FROM SearchHistory ORDER BY lastUsedTime DESC"
    // Rows come newest first because of lastUsedTime DESC; rows with equal times have no fixed
    // order between them.
    return createFlow(__db, false, arrayOf("SearchHistory")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSearchHistoryId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfLastUsedTime: Int = getColumnIndexOrThrow(_stmt, "lastUsedTime")
        val _result: MutableList<SearchHistoryDb> = mutableListOf()
        while (_stmt.step()) {
          val _item: SearchHistoryDb
          val _tmpSearchHistoryId: Int
          _tmpSearchHistoryId = _stmt.getLong(_columnIndexOfSearchHistoryId).toInt()
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpLastUsedTime: Long
          _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
          _item = SearchHistoryDb(_tmpSearchHistoryId,_tmpText,_tmpLastUsedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Int): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM SearchHistory WHERE id = ?"
    // use closes the statement after its single step; an id with no row deletes nothing and does
    // not throw.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    }
  }

  public override suspend fun updateLastUsed(id: Int, lastUsedTime: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE SearchHistory SET lastUsedTime = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholders are bound in SQL order, so lastUsedTime goes to index 1 and id to index 2,
      // the reverse of the parameter list.
      _stmt.bindLong(_argIndex, lastUsedTime)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    }
  }

  public companion object
}
