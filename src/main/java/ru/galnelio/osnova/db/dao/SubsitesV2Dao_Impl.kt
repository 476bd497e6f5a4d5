/*
 * Implements SubsitesV2Dao on a RoomDatabase; its one method empties the SubsitesV2 table.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.execSQL

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
class SubsitesV2Dao_Impl(
  __db: RoomDatabase,
) : SubsitesV2Dao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * The flags (false, true) run the DELETE on a writable connection inside a transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM SubsitesV2"
    _connection.execSQL(_sql)
  }

  public companion object
}
