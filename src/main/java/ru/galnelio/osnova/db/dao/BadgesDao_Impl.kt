/*
 * Implements BadgesDao on Room's connection API, mapping DBBadge to the Badges columns id, type,
 * staticUuid and animatedUuid. Writes go through insertionAdapter on a writable connection inside
 * a transaction. Reads open a read-only connection, resolve column indexes by name once and step
 * through the rows. observeAll returns a Flow that Room re-queries whenever Badges changes, so
 * insertAll, deleteAll and deleteAndInsert all push a fresh list to its collectors. Only
 * animatedUuid may be null, on the write side and the read side alike.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBBadge

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BadgesDao_Impl(
  private val database: RoomDatabase,
) : BadgesDao {
  /**
   * Binds a DBBadge to the four placeholders in column order. INSERT OR REPLACE makes a row that
   * conflicts with an existing key replace it instead of failing.
   */
  val insertionAdapter: EntityInsertAdapter<DBBadge> = object : EntityInsertAdapter<DBBadge>() {
    protected override fun bind(statement: SQLiteStatement, entity: DBBadge) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.type)
      statement.bindText(3, entity.staticUuid)
      // animatedUuid is the one optional column, so a null value is bound as SQL NULL rather than
      // passed to bindText.
      val _tmpanimatedUuid: String? = entity.animatedUuid
      if (_tmpanimatedUuid == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpanimatedUuid)
      }
    }

    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Badges` (`id`,`type`,`staticUuid`,`animatedUuid`) VALUES (?,?,?,?)"
  }

  /**
   * The false and true flags ask Room for a writable connection inside a transaction, so the whole
   * list is inserted or none of it is.
   */
  public override suspend fun insertAll(badges: List<DBBadge>) {
    performSuspending(database, false, true) { _connection ->
      insertionAdapter.insert(_connection, badges)
    }
  }

  public override suspend fun deleteAndInsert(badges: List<DBBadge>) {
    // Runs the interface's delete-then-insert inside one transaction. Readers never see the table
    // emptied but not yet refilled, and if insertAll throws, the delete is rolled back too.
    performInTransactionSuspending(database) {
      super@BadgesDao_Impl.deleteAndInsert(badges)
    }
  }

  public override fun observeAll(): Flow<List<DBBadge>> {
    // Room runs this block again each time the Badges table is invalidated and emits the full list
    // anew. The false flag means the query is not wrapped in a transaction.
    return createFlow(database, false, arrayOf("Badges")) { _connection ->
      _connection.prepare("SELECT * FROM Badges").use {
        // Each index lookup throws if its column is missing from the result.
        val idIndex = getColumnIndexOrThrow(it, "id")
        val typeIndex = getColumnIndexOrThrow(it, "type")
        val staticUuidIndex = getColumnIndexOrThrow(it, "staticUuid")
        val animatedUuidIndex = getColumnIndexOrThrow(it, "animatedUuid")
        val badges = ArrayList<DBBadge>()
        while (it.step()) {
          // Only animatedUuid is checked with isNull, so it can be null.
          badges.add(DBBadge(it.getText(idIndex), it.getText(typeIndex), it.getText(staticUuidIndex), if (it.isNull(animatedUuidIndex)) null else it.getText(animatedUuidIndex)))
        }
        badges
      }
    }
  }

  public override suspend fun findBadge(id: String): DBBadge? {
    // Uses a read-only connection with no transaction. LIMIT 1 and a single step give the first
    // matching row, or null when no badge has this id.
    return performSuspending(database, true, false) { _connection ->
      _connection.prepare("SELECT * FROM Badges WHERE id = ? LIMIT 1").use { _stmt ->
        _stmt.bindText(1, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStaticUuid: Int = getColumnIndexOrThrow(_stmt, "staticUuid")
        val _columnIndexOfAnimatedUuid: Int = getColumnIndexOrThrow(_stmt, "animatedUuid")
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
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
          DBBadge(_tmpId, _tmpType, _tmpStaticUuid, _tmpAnimatedUuid)
        } else {
          null
        }
      }
    }
  }

  public override suspend fun findBadgesByType(type: String): List<DBBadge> {
    // IN with one placeholder matches only the single given type. The result list is empty, not
    // null, when nothing matches.
    return performSuspending(database, true, false) { _connection ->
      _connection.prepare("SELECT * FROM Badges WHERE type IN (?)").use { _stmt ->
        _stmt.bindText(1, type)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfStaticUuid: Int = getColumnIndexOrThrow(_stmt, "staticUuid")
        val _columnIndexOfAnimatedUuid: Int = getColumnIndexOrThrow(_stmt, "animatedUuid")
        val _result: MutableList<DBBadge> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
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
          _result.add(DBBadge(_tmpId, _tmpType, _tmpStaticUuid, _tmpAnimatedUuid))
        }
        _result
      }
    }
  }

  public override suspend fun deleteAll() {
    // One step runs the DELETE over every row, and the write invalidates Badges so observeAll
    // emits an empty list.
    performSuspending(database, false, true) { _connection ->
      _connection.prepare("DELETE From Badges").use { it.step() }
    }
  }

  public companion object
}
