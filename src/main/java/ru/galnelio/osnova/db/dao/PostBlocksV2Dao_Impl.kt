/*
 * Implements deleteAll for PostBlocksV2 by stepping one DELETE statement on a write connection
 * inside a suspending transaction, then closing the statement.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

public class PostBlocksV2Dao_Impl(
  __db: RoomDatabase,
) : PostBlocksV2Dao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PostBlocksV2"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object
}
