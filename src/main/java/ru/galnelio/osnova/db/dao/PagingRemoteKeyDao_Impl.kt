/*
 * Implements the paging key queries over PagingRemoteKeys. Reads run on a read-only connection
 * outside a transaction, while inserts and deletes run in a write transaction. Inserts go through
 * a PagingRemoteKeyInsertAdapter created once in init. getKeyByLabel rebuilds a DBPagingRemoteKey
 * from the first matching row, testing every optional column for NULL before reading it.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey

public class PagingRemoteKeyDao_Impl(
  __db: RoomDatabase,
) : PagingRemoteKeyDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDBPagingRemoteKey: EntityInsertAdapter<DBPagingRemoteKey>
  init {
    this.__db = __db
    this.__insertionAdapterOfDBPagingRemoteKey = PagingRemoteKeyInsertAdapter()
  }

  public override suspend fun insertKey(key: DBPagingRemoteKey): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfDBPagingRemoteKey.insert(_connection, key)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PagingRemoteKeys"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getKeyByLabel(label: String): DBPagingRemoteKey? {
    val _sql: String = "SELECT * FROM PagingRemoteKeys WHERE label = ?"
    // Returns null when no row has the label; when several rows match, only the first one returned
    // is used.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The label fills the single placeholder, at index 1.
        _stmt.bindText(_argIndex, label)
        // Columns are looked up by name in the SELECT * result, so their order in the table does
        // not matter, but a renamed column makes this throw.
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "offset")
        val _columnIndexOfLastId: Int = getColumnIndexOrThrow(_stmt, "lastId")
        val _columnIndexOfLastSortingValue: Int = getColumnIndexOrThrow(_stmt, "lastSortingValue")
        val _columnIndexOfCursor: Int = getColumnIndexOrThrow(_stmt, "cursor")
        val _columnIndexOfPrevOffset: Int = getColumnIndexOrThrow(_stmt, "prevOffset")
        val _columnIndexOfNextOffset: Int = getColumnIndexOrThrow(_stmt, "nextOffset")
        val _columnIndexOfObjectId: Int = getColumnIndexOrThrow(_stmt, "objectId")
        val _result: DBPagingRemoteKey?
        if (_stmt.step()) {
          val _tmpLabel: String
          // label is the only column read without a null check.
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpOffset: Int?
          if (_stmt.isNull(_columnIndexOfOffset)) {
            _tmpOffset = null
          } else {
            _tmpOffset = _stmt.getLong(_columnIndexOfOffset).toInt()
          }
          val _tmpLastId: Long?
          if (_stmt.isNull(_columnIndexOfLastId)) {
            _tmpLastId = null
          } else {
            _tmpLastId = _stmt.getLong(_columnIndexOfLastId)
          }
          val _tmpLastSortingValue: Double?
          if (_stmt.isNull(_columnIndexOfLastSortingValue)) {
            _tmpLastSortingValue = null
          } else {
            // lastSortingValue is stored as a floating-point column and read back as a Double.
            _tmpLastSortingValue = _stmt.getDouble(_columnIndexOfLastSortingValue)
          }
          val _tmpCursor: String?
          if (_stmt.isNull(_columnIndexOfCursor)) {
            _tmpCursor = null
          } else {
            _tmpCursor = _stmt.getText(_columnIndexOfCursor)
          }
          val _tmpPrevOffset: Int?
          if (_stmt.isNull(_columnIndexOfPrevOffset)) {
            _tmpPrevOffset = null
          } else {
            _tmpPrevOffset = _stmt.getLong(_columnIndexOfPrevOffset).toInt()
          }
          val _tmpNextOffset: Int?
          if (_stmt.isNull(_columnIndexOfNextOffset)) {
            _tmpNextOffset = null
          } else {
            _tmpNextOffset = _stmt.getLong(_columnIndexOfNextOffset).toInt()
          }
          val _tmpObjectId: Int?
          if (_stmt.isNull(_columnIndexOfObjectId)) {
            _tmpObjectId = null
          } else {
            _tmpObjectId = _stmt.getLong(_columnIndexOfObjectId).toInt()
          }
          // Constructor order: label, offset, lastId, lastSortingValue, cursor, prevOffset,
          // nextOffset, objectId.
          _result = DBPagingRemoteKey(_tmpLabel, _tmpOffset, _tmpLastId, _tmpLastSortingValue,
              _tmpCursor, _tmpPrevOffset, _tmpNextOffset, _tmpObjectId)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override suspend fun deleteByLabel(label: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PagingRemoteKeys WHERE label = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Deletes only rows whose label equals the argument; an unknown label changes nothing.
      _stmt.bindText(_argIndex, label)
      _stmt.step()
    }
  }

  public companion object
}
