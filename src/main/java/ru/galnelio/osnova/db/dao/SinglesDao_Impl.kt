/*
 * Implements SinglesDao on a RoomDatabase, writing and reading DBSingle rows through helpers on
 * EntryDao_Impl. The interface's promo and item-position methods reach the table only through
 * insertSingle and observeSingle.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.execSQL
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBSingle

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
class SinglesDao_Impl(
  __db: RoomDatabase,
) : SinglesDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM Singles"
    _connection.execSQL(_sql)
  }

  /**
   * Runs as a write inside a transaction.
   */
  public override suspend fun insertSingle(single: DBSingle): Unit = performSuspending(__db, false, true) {
    EntryDao_Impl.singleInsertAdapter.insert(it, single)
  }

  /**
   * The flow reruns on any change to Singles, not only to the row with this name, and emits null
   * while no row has that name.
   */
  public override fun observeSingle(name: String): Flow<DBSingle?> = createFlow(__db, false, arrayOf("Singles")) {
    it.queryList("SELECT * FROM Singles WHERE name = ?", name, read = EntryDao_Impl::readSingle).firstOrNull()
  }

  public companion object
}
