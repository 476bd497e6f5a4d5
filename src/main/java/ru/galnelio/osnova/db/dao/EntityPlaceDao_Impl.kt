/*
 * Empties the EntitiesPlaces table with a DELETE that takes no parameters, run inside a write
 * transaction.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class EntityPlaceDao_Impl(
  private val __db: RoomDatabase,
) : EntityPlaceDao {
  /**
   * A single step runs the whole DELETE. An empty table is not an error.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM EntitiesPlaces"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object
}
