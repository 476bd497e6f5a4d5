/*
 * Implements the notification queries. Writes run in a suspending transaction, inserts go through
 * NotificationsInsertAdapter, and paging is handed to NotificationsPagingSource, which reads rows
 * through this object's database.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import ru.galnelio.osnova.db.entities.DBNotification

public class NotificationsDao_Impl(
  __db: RoomDatabase,
) : NotificationsDao {
  /**
   * Public so that NotificationsPagingSource can reach the database when it converts rows.
   */
  public val __db: RoomDatabase

  private val __insertionAdapterOfDBNotification: EntityInsertAdapter<DBNotification>
  init {
    this.__db = __db
    this.__insertionAdapterOfDBNotification = NotificationsInsertAdapter()
  }

  public override suspend fun insertNotifications(notifications: List<DBNotification>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfDBNotification.insert(_connection, notifications)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Notifications"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Each call builds a new source over the unpaged SELECT, which has no arguments to bind. The
   * table array names what invalidates the source, so any change to Notifications makes the pager
   * reload.
   */
  public override fun pagingSource(): NotificationsPagingSource {
    val _sql: String = "SELECT * FROM Notifications ORDER BY date DESC"
    return NotificationsPagingSource(RoomRawQuery(_sql, onBindStatement = {
      }), this, __db, arrayOf("Notifications"))
  }

  public override suspend fun clearNotifications(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Notifications"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun updateStatusByIds(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE Notifications SET status = 2 WHERE id IN (")
    val _inputSize: Int = ids.size
    // Appends one comma-separated placeholder per id. For three ids the statement ends in IN
    // (?,?,?), and the loop below binds them at indexes 1 to 3 in list order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      }
    }
  }

  public companion object
}
