/*
 * Supplies pages of notifications to Paging by extending Room's LimitOffsetPagingSource. That
 * class adds LIMIT and OFFSET to the query from NotificationsDao_Impl.pagingSource and invalidates
 * itself when the named tables change. For each page, convertRows runs the limited query on a
 * read-only connection and turns every row into a DBNotification, rebuilding the embedded user,
 * achievement and meta objects from their prefixed columns. Columns are found by name, so the rows
 * written by NotificationsInsertAdapter must keep these column names.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBNotification

public class NotificationsPagingSource constructor(
  query: RoomRawQuery,
  daoImpl: NotificationsDao_Impl,
  db: RoomDatabase,
  tables: Array<String>,
) : LimitOffsetPagingSource<DBNotification>(query, db, *tables) {
  /**
   * Kept only to reach the database handle in convertRows.
   */
  private val daoImpl: NotificationsDao_Impl
  init {
    this.daoImpl = daoImpl
  }

  /**
   * Runs read-only and outside a transaction, so each page is a separate read; rows changed
   * between pages are caught by the source's invalidation, not by this method.
   */
  protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<DBNotification> = performSuspending(daoImpl.__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
    // Applies whatever bindings the limited query carries before the first step; the base query
    // has none of its own.
    limitOffsetQuery.getBindingFunction().invoke(_stmt)
    _stmt.use {
      // Indexes are resolved once per page and throw if a named column is missing from the result.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfLastId: Int = getColumnIndexOrThrow(_stmt, "lastId")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfHtml: Int = getColumnIndexOrThrow(_stmt, "html")
      val _columnIndexOfCommentText: Int = getColumnIndexOrThrow(_stmt, "commentText")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
      val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
      val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
      val _columnIndexOfUserAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "user_avatarUrl")
      val _columnIndexOfAchievementId: Int = getColumnIndexOrThrow(_stmt, "achievement_id")
      val _columnIndexOfAchievementPreviewUuid: Int = getColumnIndexOrThrow(_stmt, "achievement_previewUuid")
      val _columnIndexOfMetaMessage: Int = getColumnIndexOrThrow(_stmt, "meta_message")
      val _columnIndexOfMetaTitle: Int = getColumnIndexOrThrow(_stmt, "meta_title")
      val _columnIndexOfMetaEntityId: Int = getColumnIndexOrThrow(_stmt, "meta_entityId")
      val _columnIndexOfMetaEntityType: Int = getColumnIndexOrThrow(_stmt, "meta_entityType")
      val _result: MutableList<DBNotification> = mutableListOf()
      // Each step yields one row, and the loop ends when the rows run out, so an empty page
      // returns an empty list.
      while (_stmt.step()) {
        // Integer columns are read as 64-bit values and narrowed to Int wherever the entity field
        // is an Int.
        val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpLastId: Long = _stmt.getLong(_columnIndexOfLastId)
        val _tmpType: Int? = if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpStatus: Int = _stmt.getLong(_columnIndexOfStatus).toInt()
        val _tmpDate: Long? = if (_stmt.isNull(_columnIndexOfDate)) null else _stmt.getLong(_columnIndexOfDate)
        val _tmpText: String? = if (_stmt.isNull(_columnIndexOfText)) null else _stmt.getText(_columnIndexOfText)
        val _tmpHtml: String? = if (_stmt.isNull(_columnIndexOfHtml)) null else _stmt.getText(_columnIndexOfHtml)
        val _tmpCommentText: String? = if (_stmt.isNull(_columnIndexOfCommentText)) null else _stmt.getText(_columnIndexOfCommentText)
        val _tmpUrl: String? = if (_stmt.isNull(_columnIndexOfUrl)) null else _stmt.getText(_columnIndexOfUrl)
        val _tmpIcon: String? = if (_stmt.isNull(_columnIndexOfIcon)) null else _stmt.getText(_columnIndexOfIcon)
        val _tmpColor: String? = if (_stmt.isNull(_columnIndexOfColor)) null else _stmt.getText(_columnIndexOfColor)
        // Embedded objects are created only when at least one of their columns is set
        val _tmpUser: Embeds.DBNotificationUser?
        if (!(_stmt.isNull(_columnIndexOfUserId) && _stmt.isNull(_columnIndexOfUserName) && _stmt.isNull(_columnIndexOfUserAvatarUrl))) {
          val _tmpUserId: Int = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpUserName: String? = if (_stmt.isNull(_columnIndexOfUserName)) null else _stmt.getText(_columnIndexOfUserName)
          val _tmpUserAvatarUrl: String? = if (_stmt.isNull(_columnIndexOfUserAvatarUrl)) null else _stmt.getText(_columnIndexOfUserAvatarUrl)
          _tmpUser = Embeds.DBNotificationUser(_tmpUserId, _tmpUserName, _tmpUserAvatarUrl)
        } else {
          _tmpUser = null
        }
        val _tmpAchievement: Embeds.DBNotificationAchievement?
        if (!(_stmt.isNull(_columnIndexOfAchievementId) && _stmt.isNull(_columnIndexOfAchievementPreviewUuid))) {
          val _tmpAchievementId: Long = _stmt.getLong(_columnIndexOfAchievementId)
          val _tmpPreviewUuid: String = _stmt.getText(_columnIndexOfAchievementPreviewUuid)
          _tmpAchievement = Embeds.DBNotificationAchievement(_tmpAchievementId, _tmpPreviewUuid)
        } else {
          _tmpAchievement = null
        }
        val _tmpMeta: Embeds.DBNotificationMeta?
        if (!(_stmt.isNull(_columnIndexOfMetaMessage) && _stmt.isNull(_columnIndexOfMetaTitle) && _stmt.isNull(_columnIndexOfMetaEntityId) && _stmt.isNull(_columnIndexOfMetaEntityType))) {
          val _tmpMessage: String? = if (_stmt.isNull(_columnIndexOfMetaMessage)) null else _stmt.getText(_columnIndexOfMetaMessage)
          val _tmpTitle: String? = if (_stmt.isNull(_columnIndexOfMetaTitle)) null else _stmt.getText(_columnIndexOfMetaTitle)
          val _tmpEntityId: Long = _stmt.getLong(_columnIndexOfMetaEntityId)
          val _tmpEntityType: String = _stmt.getText(_columnIndexOfMetaEntityType)
          _tmpMeta = Embeds.DBNotificationMeta(_tmpMessage, _tmpTitle, _tmpEntityId, _tmpEntityType)
        } else {
          _tmpMeta = null
        }
        // Argument order follows the DBNotification constructor.
        _result.add(DBNotification(_tmpId, _tmpLastId, _tmpType, _tmpStatus, _tmpDate, _tmpText,
            _tmpHtml, _tmpCommentText, _tmpUrl, _tmpIcon, _tmpColor, _tmpUser, _tmpAchievement,
            _tmpMeta))
      }
      _result
    }
  }
}
