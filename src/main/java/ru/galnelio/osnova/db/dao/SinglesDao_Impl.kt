package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.execSQL

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
class SinglesDao_Impl(
  __db: RoomDatabase,
) : SinglesDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Runs on a writable connection inside a transaction. An empty table is left unchanged.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM Singles"
    _connection.execSQL(_sql)
  }

  public companion object
}
