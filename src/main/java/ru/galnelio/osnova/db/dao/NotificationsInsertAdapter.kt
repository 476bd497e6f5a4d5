/*
 * Writes a DBNotification as one row of the Notifications table by binding its fields to twenty
 * positional parameters, in the column order of createQuery. Nullable scalar fields are bound as
 * NULL when absent. The user, achievement and meta objects are flattened into prefixed columns,
 * and a missing object sets all of its columns to NULL, which NotificationsPagingSource reads back
 * as a null object.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBNotification

class NotificationsInsertAdapter : EntityInsertAdapter<DBNotification>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `Notifications` (`id`,`lastId`,`type`,`status`,`date`,`text`,`html`,`commentText`,`url`,`icon`,`color`,`user_id`,`user_name`,`user_avatarUrl`,`achievement_id`,`achievement_previewUuid`,`meta_message`,`meta_title`,`meta_entityId`,`meta_entityType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Parameter indexes are 1-based and must stay in step with the column list, so inserting a
   * column means renumbering every later bind.
   */
  protected override fun bind(statement: SQLiteStatement, entity: DBNotification) {
    // id and lastId have no null branch, so they are always bound, widened to Long.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.lastId.toLong())
    val _tmpType: Int? = entity.type
    if (_tmpType == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpType.toLong())
    }
    statement.bindLong(4, entity.status.toLong())
    val _tmpDate: Long? = entity.date
    if (_tmpDate == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpDate)
    }
    val _tmpText: String? = entity.text
    if (_tmpText == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpText)
    }
    val _tmpHtml: String? = entity.html
    if (_tmpHtml == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpHtml)
    }
    val _tmpCommentText: String? = entity.commentText
    if (_tmpCommentText == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpCommentText)
    }
    val _tmpUrl: String? = entity.url
    if (_tmpUrl == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpUrl)
    }
    val _tmpIcon: String? = entity.icon
    if (_tmpIcon == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpIcon)
    }
    val _tmpColor: String? = entity.color
    if (_tmpColor == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpColor)
    }
    val _tmpUser: Embeds.DBNotificationUser? = entity.user
    // When a user is present, user_id is always set, so the row reads back as a non-null user even
    // when the name and avatar are NULL.
    if (_tmpUser != null) {
      statement.bindLong(12, _tmpUser.id.toLong())
      val _tmpName: String? = _tmpUser.name
      if (_tmpName == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpName)
      }
      val _tmpAvatarUrl: String? = _tmpUser.avatarUrl
      if (_tmpAvatarUrl == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpAvatarUrl)
      }
    } else {
      // Example: a notification without a user stores NULL in columns 12, 13 and 14.
      statement.bindNull(12)
      statement.bindNull(13)
      statement.bindNull(14)
    }
    val _tmpAchievement: Embeds.DBNotificationAchievement? = entity.achievement
    // Both fields of a present achievement are bound without null checks.
    if (_tmpAchievement != null) {
      statement.bindLong(15, _tmpAchievement.id.toLong())
      statement.bindText(16, _tmpAchievement.previewUuid)
    } else {
      statement.bindNull(15)
      statement.bindNull(16)
    }
    val _tmpMeta: Embeds.DBNotificationMeta? = entity.meta
    // For a present meta, message and title may be NULL, while entityId and entityType are always
    // written.
    if (_tmpMeta != null) {
      val _tmpMessage: String? = _tmpMeta.message
      if (_tmpMessage == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmpMessage)
      }
      val _tmpTitle: String? = _tmpMeta.title
      if (_tmpTitle == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpTitle)
      }
      statement.bindLong(19, _tmpMeta.entityId.toLong())
      statement.bindText(20, _tmpMeta.entityType)
    } else {
      statement.bindNull(17)
      statement.bindNull(18)
      statement.bindNull(19)
      statement.bindNull(20)
    }
  }
}
