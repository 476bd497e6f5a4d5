/*
 * Binds a TopicDb into the four Topic columns; the entity's remoteId fills id and its imageUrl
 * fills avatarUrl.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.TopicDb

public class TopicInsertAdapter : EntityInsertAdapter<TopicDb>() {
  /**
   * nullif(?, 0) stores a localId of 0 as NULL, while any other value, such as 7, is written as
   * given and replaces a conflicting row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `Topic` (`localId`,`id`,`label`,`avatarUrl`) VALUES (nullif(?, 0),?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TopicDb) {
    statement.bindLong(1, entity.localId)
    statement.bindLong(2, entity.remoteId)
    statement.bindText(3, entity.label)
    val _tmpAvatarUrl: String? = entity.imageUrl
    if (_tmpAvatarUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpAvatarUrl)
    }
  }
}
