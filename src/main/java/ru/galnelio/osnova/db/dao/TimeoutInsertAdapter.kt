/*
 * Binds a DBTimeout's two entry ids for Room's INSERT OR REPLACE into Timeout. Because the key
 * bound never changes, a new insert takes the place of the stored row rather than adding one.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.DBTimeout

public class TimeoutInsertAdapter : EntityInsertAdapter<DBTimeout>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `Timeout` (`id`,`lastVisibleEntryIdInMyFeed`,`lastVisibleEntryIdInAllSite`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: DBTimeout) {
    // single row: the primary key is always 0
    statement.bindLong(1, 0L)
    statement.bindLong(2, entity.lastVisibleEntryIdInMyFeed.toLong())
    statement.bindLong(3, entity.lastVisibleEntryIdInAllSite.toLong())
  }
}
