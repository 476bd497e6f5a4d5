/*
 * Binds a count row for INSERT OR REPLACE: the label column always gets the fixed text
 * notificationsCount, and only the count comes from the entity, widened to Long.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.DBNotificationsCount

class NotificationsCountInsertAdapter : EntityInsertAdapter<DBNotificationsCount>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `NotificationsCount` (`label`,`count`) VALUES (?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: DBNotificationsCount) {
    statement.bindText(1, "notificationsCount")
    statement.bindLong(2, entity.count.toLong())
  }
}
