/*
 * Implements deleteAll by running the DELETE statement on a write connection inside a transaction,
 * then closing the prepared statement after its single step.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

public class MessengerMessagesDao_Impl(
  __db: RoomDatabase,
) : MessengerMessagesDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM MessengerMessages"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object
}
