/*
 * Implements ReactionAssetDao on a RoomDatabase. Inserts go through a reused insert adapter and
 * the clear runs raw SQL, both in write transactions, while reads build each ReactionAssetDb
 * column by column from a prepared statement. observeAssets wraps its query in a flow that reruns
 * whenever the ReactionAsset table changes. updateAssets runs the interface's delete-then-insert
 * body inside a single transaction.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.ReactionAssetDb

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
class ReactionAssetDao_Impl(
  __db: RoomDatabase,
) : ReactionAssetDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insertAssets call; it supplies the INSERT OR REPLACE statement
   * and binds each asset to it.
   */
  private val __insertAdapterOfReactionAssetDb: EntityInsertAdapter<ReactionAssetDb>

  init {
    this.__db = __db
    this.__insertAdapterOfReactionAssetDb = ReactionAssetInsertAdapter()
  }

  /**
   * The flags (false, true) ask for a writable connection inside a transaction, so a list of many
   * assets is written all or nothing.
   */
  public override suspend fun insertAssets(assets: List<ReactionAssetDb>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReactionAssetDb.insert(_connection, assets)
  }

  /**
   * Takes no bound arguments, so the table is emptied in one statement; on an empty table nothing
   * changes.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM ReactionAsset"
    _connection.execSQL(_sql)
  }

  public override fun observeAssets(): Flow<List<ReactionAssetDb>> {
    val _sql: String = "SELECT * FROM ReactionAsset ORDER BY `order` ASC"
    // The table name array tells the flow which table to watch. Any commit touching ReactionAsset
    // reruns this block and emits a fresh list, which is an empty list once the table is cleared.
    return createFlow(__db, false, arrayOf("ReactionAsset")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when a column lookup or a read
      // throws.
      try {
        // Column positions are looked up by name once per run; a missing column throws instead of
        // reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStaticUuid: Int = getColumnIndexOrThrow(_stmt, "staticUuid")
        val _columnIndexOfAnimatedUuid: Int = getColumnIndexOrThrow(_stmt, "animatedUuid")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: MutableList<ReactionAssetDb> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, so the list
        // keeps the ORDER BY `order` ASC sequence.
        while (_stmt.step()) {
          val _item: ReactionAssetDb
          val _tmpAssetId: Int
          _tmpAssetId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpStaticUuid: String
          _tmpStaticUuid = _stmt.getText(_columnIndexOfStaticUuid)
          val _tmpAnimatedUuid: String?
          if (_stmt.isNull(_columnIndexOfAnimatedUuid)) {
            _tmpAnimatedUuid = null
          } else {
            _tmpAnimatedUuid = _stmt.getText(_columnIndexOfAnimatedUuid)
          }
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          // Arguments are positional in the order id, order, type, staticUuid, animatedUuid, which
          // differs from the column order, so any change to the ReactionAssetDb constructor must
          // be matched here.
          _item =
              ReactionAssetDb(_tmpAssetId,_tmpOrder,_tmpType,_tmpStaticUuid,_tmpAnimatedUuid)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateAssets(assets: List<ReactionAssetDb>): Unit =
      performInTransactionSuspending(__db) {
    super.updateAssets(assets)
  }

  public companion object
}
