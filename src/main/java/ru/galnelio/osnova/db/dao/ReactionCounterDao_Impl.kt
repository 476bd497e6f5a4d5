/*
 * Implements ReactionCounterDao on a RoomDatabase. Inserts go through a reused insert adapter and
 * deleteAll runs raw SQL, both in write transactions. findByContentHash runs once on a read-only
 * connection, while observeCounters wraps the same row mapping in a flow that reruns on every
 * ReactionCounter change. Both reads turn each row into a ReactionCounterDb the same way, so a
 * column change has to be made in both.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.ReactionCounterDb

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
class ReactionCounterDao_Impl(
  __db: RoomDatabase,
) : ReactionCounterDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfReactionCounterDb: EntityInsertAdapter<ReactionCounterDb>

  init {
    this.__db = __db
    this.__insertAdapterOfReactionCounterDb = ReactionCounterInsertAdapter()
  }

  /**
   * A write transaction makes the whole list land, or none of it.
   */
  public override suspend fun insertCounters(counters: List<ReactionCounterDb>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReactionCounterDb.insert(_connection, counters)
  }

  /**
   * The flags (true, false) ask for a read-only connection and no transaction, since this is a
   * single SELECT.
   */
  public override suspend fun findByContentHash(contentEntityHash: String): List<ReactionCounterDb>
      = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ReactionCounter WHERE contentEntityHash = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // The hash is bound as text to the only placeholder; when no row matches, the result is an
    // empty list, not null.
    _stmt.bindText(_argIndex, contentEntityHash)
    // The try/finally closes the statement even when a read throws.
    try {
      val _columnIndexOfContentEntityHash: Int = getColumnIndexOrThrow(_stmt,
          "contentEntityHash")
      val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
      val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
      val _columnIndexOfReactionId: Int = getColumnIndexOrThrow(_stmt, "reactionId")
      val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
      val _result: MutableList<ReactionCounterDb> = mutableListOf()
      while (_stmt.step()) {
        val _item: ReactionCounterDb
        val _tmpContentEntityHash: String
        _tmpContentEntityHash = _stmt.getText(_columnIndexOfContentEntityHash)
        val _tmpCount: Int
        _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
        val _tmpContentId: Long
        _tmpContentId = _stmt.getLong(_columnIndexOfContentId)
        val _tmpReactionId: Int
        _tmpReactionId = _stmt.getLong(_columnIndexOfReactionId).toInt()
        val _tmpIsSelected: Boolean
        val _tmp: Int
        // isSelected is stored as an integer: 0 reads as false and any other value as true, so 1
        // and 2 both give true.
        _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
        _tmpIsSelected = _tmp != 0
        // Arguments are positional as count, reactionId, contentId, contentEntityHash, isSelected,
        // which is not the column order.
        _item =
            ReactionCounterDb(_tmpCount,_tmpReactionId,_tmpContentId,_tmpContentEntityHash,_tmpIsSelected)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun observeCounters(contentId: String): Flow<List<ReactionCounterDb>> {
    val _sql: String = "SELECT * FROM ReactionCounter WHERE contentId = ?"
    // The flow watches only the ReactionCounter table; each change reruns the query with the same
    // contentId and emits the new list.
    return createFlow(__db, false, arrayOf("ReactionCounter")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, contentId)
      try {
        val _columnIndexOfContentEntityHash: Int = getColumnIndexOrThrow(_stmt,
            "contentEntityHash")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "contentId")
        val _columnIndexOfReactionId: Int = getColumnIndexOrThrow(_stmt, "reactionId")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _result: MutableList<ReactionCounterDb> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReactionCounterDb
          val _tmpContentEntityHash: String
          _tmpContentEntityHash = _stmt.getText(_columnIndexOfContentEntityHash)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpContentId: Long
          _tmpContentId = _stmt.getLong(_columnIndexOfContentId)
          val _tmpReactionId: Int
          _tmpReactionId = _stmt.getLong(_columnIndexOfReactionId).toInt()
          val _tmpIsSelected: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp != 0
          _item =
              ReactionCounterDb(_tmpCount,_tmpReactionId,_tmpContentId,_tmpContentEntityHash,_tmpIsSelected)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every counter in one statement inside a write transaction.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM ReactionCounter"
    _connection.execSQL(_sql)
  }

  public companion object
}
