/*
 * Implements BlocksDao with a single DELETE that empties the Blocks table.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

@Suppress("UNCHECKED_CAST", "DEPRECATION", "LocalVariableName")
class BlocksDao_Impl(
  private val database: RoomDatabase,
) : BlocksDao {
  public override suspend fun deleteAll() {
    // Runs on a writable connection inside a transaction; one step executes the statement.
    performSuspending(database, false, true) { _connection ->
      _connection.prepare("DELETE FROM Blocks").use { it.step() }
    }
  }

  public companion object
}
