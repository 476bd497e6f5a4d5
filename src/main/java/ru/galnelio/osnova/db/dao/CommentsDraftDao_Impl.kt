/*
 * Saves, deletes and watches comment drafts in the Drafts table through Room. The insert uses
 * INSERT OR REPLACE, so saving a draft whose key already exists replaces the old row instead of
 * failing. Each write runs in a write transaction through performSuspending. observeDraft runs its
 * query again each time Room reports that Drafts changed, and turns the first row into a DBDraft,
 * or into null when no row matches.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBDraft

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CommentsDraftDao_Impl(
  private val __db: RoomDatabase,
) : CommentsDraftDao {
  /**
   * The positions 1 to 4 used in bind follow the column list of the query, so changing one without
   * the other would put values into the wrong columns.
   */
  private val __insertAdapterOfDBDraft: EntityInsertAdapter<DBDraft> = object : EntityInsertAdapter<DBDraft>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Drafts` (`entryId`,`commentText`,`replyCommentId`,`donationSum`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DBDraft) {
      // Int ids are widened to Long because SQLite binds integers as 64-bit values.
      statement.bindLong(1, entity.entryId.toLong())
      statement.bindText(2, entity.commentText)
      val _tmpReplyCommentId: Long? = entity.replyCommentId
      // A missing reply target is stored as SQL NULL, and observeDraft reads it back as null.
      if (_tmpReplyCommentId == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmpReplyCommentId)
      }
      val _tmpDonationSum: Int? = entity.donationSum
      if (_tmpDonationSum == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpDonationSum.toLong())
      }
    }
  }

  /**
   * The flags mean this call is not read-only and runs inside a transaction. It suspends until the
   * row is written.
   */
  public override suspend fun insertDraft(draft: DBDraft): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBDraft.insert(_connection, draft)
  }

  public override suspend fun deleteDraft(entryId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Drafts WHERE entryId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, entryId.toLong())
      _stmt.step()
    }
  }

  /**
   * Deletes every draft whose replyCommentId equals the given number. For example, 7 removes all
   * drafts that reply to comment 7. A draft with a NULL replyCommentId never matches, because NULL
   * = ? is not true in SQL.
   */
  public override suspend fun deleteDraftsByType(type: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Drafts WHERE replyCommentId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _stmt.step()
    }
  }

  public override fun observeDraft(entryId: Int): Flow<DBDraft?> {
    val _sql: String = "SELECT * FROM Drafts WHERE entryId = ?"
    // The array names Drafts as the table to watch, so any write to it makes the flow run the
    // query again.
    return createFlow(__db, false, arrayOf("Drafts")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, entryId.toLong())
        // Columns are looked up by name, so the column order of SELECT * does not matter. The
        // lookup throws if a column is missing.
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfCommentText: Int = getColumnIndexOrThrow(_stmt, "commentText")
        val _columnIndexOfReplyCommentId: Int = getColumnIndexOrThrow(_stmt, "replyCommentId")
        val _columnIndexOfDonationSum: Int = getColumnIndexOrThrow(_stmt, "donationSum")
        val _result: DBDraft?
        if (_stmt.step()) {
          val _tmpEntryId: Int
          _tmpEntryId = _stmt.getLong(_columnIndexOfEntryId).toInt()
          val _tmpCommentText: String
          _tmpCommentText = _stmt.getText(_columnIndexOfCommentText)
          val _tmpReplyCommentId: Long?
          if (_stmt.isNull(_columnIndexOfReplyCommentId)) {
            _tmpReplyCommentId = null
          } else {
            _tmpReplyCommentId = _stmt.getLong(_columnIndexOfReplyCommentId)
          }
          val _tmpDonationSum: Int?
          if (_stmt.isNull(_columnIndexOfDonationSum)) {
            _tmpDonationSum = null
          } else {
            _tmpDonationSum = _stmt.getLong(_columnIndexOfDonationSum).toInt()
          }
          _result = DBDraft(_tmpEntryId,_tmpCommentText,_tmpReplyCommentId,_tmpDonationSum)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object
}
