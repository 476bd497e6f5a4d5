package ru.galnelio.osnova.db.dao

import androidx.compose.runtime.k_2
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.ui.callbacks3.TaggedLambda
import editor.DaoQueryAction
import app.lambdas.DaoQueryFunction
import app.db.queries.BookmarkTagQuery
import ru.galnelio.osnova.db.entities.DBBookmark

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BookmarksDao_Impl(
  private val database: RoomDatabase,
) : BookmarksDao {
  val insertionAdapter: EntityInsertAdapter<DBBookmark> = object : EntityInsertAdapter<DBBookmark>() {
    protected override fun bind(statement: SQLiteStatement, entity: DBBookmark) {
      // Binds follow the column order of createQuery; bid at index 1 passes through the nullif
      // there.
      statement.bindLong(1, entity.bid)
      val _tmpid: Long? = entity.id
      // id and type may be null and go in as SQL NULL; date and inAppTagName are always bound.
      if (_tmpid == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpid)
      }
      val _tmptype: String? = entity.type
      if (_tmptype == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmptype)
      }
      statement.bindLong(4, entity.date)
      statement.bindText(5, entity.inAppTagName)
    }

    // nullif turns a bid of 0 into NULL, so an unset bid is left for the table to assign instead
    // of overwriting a row keyed 0; a nonzero bid replaces the row with that key.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Bookmarks` (`bid`,`id`,`type`,`date`,`inAppTagName`) VALUES (nullif(?, 0),?,?,?,?)"
  }

  public override suspend fun insertAll(bookmarks: ArrayList<DBBookmark>) {
    performSuspending(database, false, true, TaggedLambda(23, this, bookmarks)
    )
  }

  public override suspend fun deleteByType(type: String) {
    performSuspending(database, false, true,
        DaoQueryFunction(type, 12)
    )
  }

  public override suspend fun findBookmarksPaged(
    date: String,
    type: String,
    limit: Int,
  ): List<DBBookmark> {
    // Like every lookup here, a read-only query outside a transaction; only the insert and delete
    // use one.
    return performSuspending(database, true, false, k_2(type, date,
        limit, 3))
  }

  public override suspend fun queryBookmarks(limit: Int, type: String): List<DBBookmark> {
    return performSuspending(database, true, false, DaoQueryAction(type,
        limit, 2))
  }

  public override suspend fun countByType(type: String): Int {
    return performSuspending(database, true, false, DaoQueryFunction(type,
        11))
  }

  public override suspend fun findBookmarksByTypeAndUser(type: String, id: String): List<DBBookmark>
      {
    return performSuspending(database, true, false, BookmarkTagQuery(id, type,
        1))
  }

  public override suspend fun countByTypeAndUser(type: String, id: String): Int {
    return performSuspending(database, true, false, BookmarkTagQuery(id, type,
        0))
  }

  public override suspend fun findBookmarksByUser(id: String): List<DBBookmark> {
    return performSuspending(database, true, false, DaoQueryFunction(id,
        13))
  }

  public companion object
}
