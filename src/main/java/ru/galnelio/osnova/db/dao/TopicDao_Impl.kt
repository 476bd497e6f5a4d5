/*
 * Carries out TopicDao on a Room database. Writes run in performSuspending as write transactions,
 * and inserts go through TopicInsertAdapter. The two reads are createFlow queries watching the
 * Topic table, so each write through Room re-runs them and emits a fresh result. Both map rows to
 * TopicDb the same way: the remote id comes from the id column, and avatarUrl is the only nullable
 * field. deleteAndInsertTopics wraps the interface's own default body in a transaction.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.TopicDb

@Suppress("UNCHECKED_CAST")
public class TopicDao_Impl(db: RoomDatabase) : TopicDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTopicDb: EntityInsertAdapter<TopicDb>
  init {
    this.__db = db
    this.__insertAdapterOfTopicDb = TopicInsertAdapter()
  }

  /**
   * The adapter binds and steps each topic in turn; a conflicting row is replaced, and an empty
   * list writes nothing.
   */
  public override suspend fun insertTopics(topics: List<TopicDb>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfTopicDb.insert(_connection, topics)
  }

  public override suspend fun deleteAllTopics(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM Topic"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override fun getTopicsFlow(): Flow<List<TopicDb>> {
    val _sql: String = "SELECT * FROM Topic"
    // The false means the query itself is not run in a transaction; arrayOf("Topic") names the
    // table whose changes trigger a re-query.
    return createFlow(__db,false, arrayOf("Topic"),  { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        buildList() {
          while (_stmt.step()) {
            val _item: TopicDb
            val _tmpLocalId: Long
            _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
            val _tmpRemoteId: Long
            _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
            val _tmpLabel: String
            _tmpLabel = _stmt.getText(_columnIndexOfLabel)
            val _tmpAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null
            } else {
              _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
            }
            // Argument order is localId, remote id, label, avatar URL; the first two are both
            // Long, so a swap would still compile.
            _item = TopicDb(_tmpLocalId, _tmpRemoteId, _tmpLabel, _tmpAvatarUrl)
            add(_item)
          }
        }
      }
    })
  }

  public override fun observeTopic(id: Long): Flow<TopicDb?> {
    // Matches on the id column, which holds the remote id, not localId.
    val _sql: String = "SELECT * FROM Topic WHERE id = ?"
    return createFlow(__db, false, arrayOf("Topic"), { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _result: TopicDb?
        if (_stmt.step()) {
          val _tmpLocalId: Long
          _tmpLocalId = _stmt.getLong(_columnIndexOfLocalId)
          val _tmpRemoteId: Long
          _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          _result = TopicDb(_tmpLocalId, _tmpRemoteId, _tmpLabel, _tmpAvatarUrl)
        } else {
          _result = null
        }
        _result
      }
    })
  }

  public override suspend fun deleteAndInsertTopics(topics: ArrayList<TopicDb>): Unit =
      performInTransactionSuspending(__db) {
    // Calls the interface's default body, so deleteAllTopics and insertTopics run inside the one
    // transaction opened here and roll back together if the insert fails.
    super@TopicDao_Impl.deleteAndInsertTopics(topics)
  }

  public companion object
}
