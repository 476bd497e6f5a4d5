/*
 * Implements the notifications count queries over the NotificationsCount table. Writes run in a
 * suspending transaction on a write connection. getCount reads once and blocks the caller, while
 * observeCount returns a Flow that re-runs the same SELECT whenever that table changes. Inserts
 * delegate to a NotificationsCountInsertAdapter that is created once in init and reused.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBNotificationsCount

public class NotificationsCountDao_Impl(
  __db: RoomDatabase,
) : NotificationsCountDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDBNotificationsCount: EntityInsertAdapter<DBNotificationsCount>
  init {
    this.__db = __db
    this.__insertionAdapterOfDBNotificationsCount = NotificationsCountInsertAdapter()
  }

  public override suspend fun insertCount(count: DBNotificationsCount): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfDBNotificationsCount.insert(_connection, count)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM NotificationsCount"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Only the first row is read. Returns null both when the table is empty and when its count
   * column is NULL; otherwise the stored 64-bit integer is narrowed to Int.
   */
  public override fun getCount(): Int? {
    val _sql: String = "SELECT count FROM NotificationsCount"
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override fun observeCount(): Flow<Int?> {
    val _sql: String = "SELECT count FROM NotificationsCount"
    // The table name array tells Room which table's changes trigger a new emission, and each
    // emission reads the first row the same way getCount does.
    return createFlow(__db, false, arrayOf("NotificationsCount")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object
}
