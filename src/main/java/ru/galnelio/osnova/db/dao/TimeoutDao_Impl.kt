/*
 * Runs the Timeout table's SQL on a Room database: one insert through TimeoutInsertAdapter, three
 * deletes and two single-column reads. Writes go through performSuspending or performBlocking with
 * read-only false and in-transaction true. Both reads share readLastVisibleEntryId, which is
 * read-only and runs outside a transaction. The adapter always writes id 0, so the reads see that
 * stored row when asked for id 0.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import ru.galnelio.osnova.db.entities.DBTimeout

@Suppress("UNCHECKED_CAST")
public class TimeoutDao_Impl(db: RoomDatabase) : TimeoutDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDBTimeout: EntityInsertAdapter<DBTimeout>
  init {
    this.__db = db
    this.__insertAdapterOfDBTimeout = TimeoutInsertAdapter()
  }

  /**
   * A null timeout writes nothing, since the adapter's insert returns on a null entity.
   */
  public override suspend fun insertTimeout(timeout: DBTimeout?): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDBTimeout.insert(_connection, timeout)
  }

  public override suspend fun deleteExpired(): Int {
    // Removes every row whose id is not 0; rows written by the adapter all carry id 0, so they
    // stay.
    val _sql: String = "DELETE FROM Timeout WHERE id <> 0"
    return performSuspending(__db, false, true, { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _result: Int
        _stmt.step()
        // getTotalChangedRows reads how many rows the DELETE just changed; for example, two stray
        // rows removed gives 2.
        _result = getTotalChangedRows(_connection)
        _result
      }
    })
  }

  public override suspend fun deleteStale(): Int {
    // Deletes a row only when both ids are 0; a row holding 0 and 15 is kept.
    val _sql: String =
        "DELETE FROM Timeout WHERE lastVisibleEntryIdInMyFeed = 0 AND lastVisibleEntryIdInAllSite = 0"
    return performSuspending(__db, false, true, { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _result: Int
        _stmt.step()
        _result = getTotalChangedRows(_connection)
        _result
      }
    })
  }

  public override fun clearAll() {
    val _sql: String = "DELETE FROM Timeout"
    // Not suspending: performBlocking holds the calling thread until the DELETE finishes.
    performBlocking(__db, false, true, { _connection -> _connection.prepare(_sql).use { _stmt ->
        var _result: Int
        _stmt.step()
        _result = getTotalChangedRows(_connection)
        _result
      }
    })
  }

  /**
   * Looks up by id, and only id 0 can match a row written through the adapter.
   */
  public override suspend fun getLastVisibleEntryIdInAllSite(id: Int): Int? =
      readLastVisibleEntryId("SELECT lastVisibleEntryIdInAllSite FROM Timeout WHERE id IN (?)", id)

  public override suspend fun getLastVisibleEntryIdInMyFeed(id: Int): Int? =
      readLastVisibleEntryId("SELECT lastVisibleEntryIdInMyFeed FROM Timeout WHERE id IN (?)", id)

  /**
   * No row and a NULL column both give null.
   */
  private suspend fun readLastVisibleEntryId(_sql: String, id: Int): Int? = performSuspending(__db,
      true, false) { _connection ->
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, id.toLong())
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
    }
  }

  public companion object
}
