/*
 * Binds a DBPagingRemoteKey to an INSERT OR REPLACE into PagingRemoteKeys, with one positional
 * parameter per column in the order listed in createQuery.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey

class PagingRemoteKeyInsertAdapter : EntityInsertAdapter<DBPagingRemoteKey>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `PagingRemoteKeys` (`label`,`offset`,`lastId`,`lastSortingValue`,`cursor`,`prevOffset`,`nextOffset`,`objectId`) VALUES (?,?,?,?,?,?,?,?)"

  /**
   * label is always bound as text, and each of the other seven fields is bound as NULL when
   * absent. A key with only a cursor therefore stores NULL in the offset, id, sorting value and
   * object columns.
   */
  protected override fun bind(statement: SQLiteStatement, entity: DBPagingRemoteKey) {
    statement.bindText(1, entity.label)
    val _tmpOffset: Int? = entity.offset
    if (_tmpOffset == null) {
      statement.bindNull(2)
    } else {
      // Int fields are widened to Long because SQLite binds integers as 64-bit values.
      statement.bindLong(2, _tmpOffset.toLong())
    }
    val _tmpLastId: Long? = entity.lastId
    if (_tmpLastId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpLastId)
    }
    val _tmpLastSortingValue: Double? = entity.lastSortingValue
    if (_tmpLastSortingValue == null) {
      statement.bindNull(4)
    } else {
      // Bound as a double so that getKeyByLabel can read it back with getDouble.
      statement.bindDouble(4, _tmpLastSortingValue)
    }
    val _tmpCursor: String? = entity.cursor
    if (_tmpCursor == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpCursor)
    }
    val _tmpPrevOffset: Int? = entity.prevOffset
    if (_tmpPrevOffset == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpPrevOffset.toLong())
    }
    val _tmpNextOffset: Int? = entity.nextOffset
    if (_tmpNextOffset == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpNextOffset.toLong())
    }
    val _tmpObjectId: Int? = entity.objectId
    if (_tmpObjectId == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpObjectId.toLong())
    }
  }
}
