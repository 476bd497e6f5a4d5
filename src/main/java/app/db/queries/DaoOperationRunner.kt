/*
 * Maps a fixed integer selector to one hard-coded SQL statement, runs it on the connection it is
 * given, and returns the outcome as Any?. Every branch prepares its statement, steps it, and
 * closes it in a finally block, so the statement is released even when stepping or reading a
 * column throws. Read branches return an Int count, a nullable Int, a String, or a list of GifDb,
 * ReactionAssetDb or SearchHistoryDb rows, while write branches return Unit. The only state is the
 * immutable operation, so one instance can be invoked many times, and the caller must know from
 * the selector which type to cast the result to.
 */
package app.db.queries

import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.GifDb
import ru.galnelio.osnova.db.entities.ReactionAssetDb
import ru.galnelio.osnova.db.entities.SearchHistoryDb

/**
 * Runs one of the DAO statements on a connection; [operation] selects which one.
 */
public class DaoOperationRunner(
    public val operation: Int
) : Function1<SQLiteConnection, Any?> {
  /**
   * Chooses the branch by operation alone; values 0 to 28 each name a statement, and any other
   * value, negatives included, falls to the final else branch and deletes from Topic.
   */
  override fun invoke(conn: SQLiteConnection): Any? {
    when (operation) {
      0 -> {
        // COUNT over a column counts only rows where leonardoUuid is not NULL, so this can be
        // lower than the table's row count.
        val _stmt: SQLiteStatement = conn.prepare("SELECT COUNT(leonardoUuid) FROM Gif")
        try {
          val _result: Int
          // An aggregate without GROUP BY yields one row even on an empty table, so the 0 fallback
          // is only reached if step reports no row.
          if (_stmt.step()) {
            val _tmp: Int
            // toInt keeps the low 32 bits of the Long, so a count of 4294967301 (2^32 + 5) would
            // come back as 5.
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      1 -> {
        // Rows come back most recently used first, so the list order is the order the callers
        // receive.
        val _stmt: SQLiteStatement = conn.prepare("SELECT * from Gif ORDER BY dateLastUsedTimestamp DESC")
        try {
          // These column lookups run once per query, before any row is stepped, and the resulting
          // positions are reused for every row in the loop.
          val _columnIndexOfLeonardoUuid: Int = SQLiteStatementUtil.d(_stmt, "leonardoUuid")
          val _columnIndexOfTenorId: Int = SQLiteStatementUtil.d(_stmt, "tenorId")
          val _columnIndexOfWidth: Int = SQLiteStatementUtil.d(_stmt, "width")
          val _columnIndexOfHeight: Int = SQLiteStatementUtil.d(_stmt, "height")
          val _columnIndexOfSourceUrl: Int = SQLiteStatementUtil.d(_stmt, "sourceUrl")
          val _columnIndexOfPreviewUrl: Int = SQLiteStatementUtil.d(_stmt, "previewUrl")
          val _columnIndexOfDateLastUsedTimestamp: Int = SQLiteStatementUtil.d(_stmt, "dateLastUsedTimestamp")
          val _columnIndexOfAndropov: Int = SQLiteStatementUtil.d(_stmt, "andropov")
          val _result: MutableList<GifDb> = mutableListOf()
          // Each successful step is one row; an empty Gif table leaves the loop at once and
          // returns an empty list rather than null.
          while (_stmt.step()) {
            val _item: GifDb
            val _tmpLeonardoUuid: String
            _tmpLeonardoUuid = _stmt.getText(_columnIndexOfLeonardoUuid)
            // tenorId, sourceUrl and previewUrl are checked with isNull first because they map to
            // nullable fields; the other columns are read directly and are treated as never NULL.
            val _tmpTenorId: String?
            if (_stmt.isNull(_columnIndexOfTenorId)) {
              _tmpTenorId = null
            } else {
              _tmpTenorId = _stmt.getText(_columnIndexOfTenorId)
            }
            val _tmpWidth: Int
            // Width and height are stored as SQLite integers (Long) and narrowed with toInt, so
            // values beyond the Int range keep only their low 32 bits.
            _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
            val _tmpHeight: Int
            _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
            val _tmpSourceUrl: String?
            if (_stmt.isNull(_columnIndexOfSourceUrl)) {
              _tmpSourceUrl = null
            } else {
              _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
            }
            val _tmpPreviewUrl: String?
            if (_stmt.isNull(_columnIndexOfPreviewUrl)) {
              _tmpPreviewUrl = null
            } else {
              _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
            }
            val _tmpDateLastUsedTimestamp: Long
            _tmpDateLastUsedTimestamp = _stmt.getLong(_columnIndexOfDateLastUsedTimestamp)
            val _tmpAndropov: String
            _tmpAndropov = _stmt.getText(_columnIndexOfAndropov)
            // Arguments are passed positionally in the same order the columns were read, so
            // reordering GifDb's constructor parameters would silently swap fields of the same
            // type.
            _item = GifDb(_tmpLeonardoUuid,_tmpTenorId,_tmpWidth,_tmpHeight,_tmpSourceUrl,_tmpPreviewUrl,_tmpDateLastUsedTimestamp,_tmpAndropov)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      2 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE From Gif")
        try {
          // A single step runs the whole DELETE; no rows are read back, and the statement is
          // closed whether or not it throws.
          _stmt.step()
        } finally {
          _stmt.close()
        }
        // Returning Unit keeps every branch producing a value for the Any? result of invoke.
        return Unit
      }
      3 -> {
        // Picks the single oldest-used GIF by sorting ascending and taking one row.
        val _stmt: SQLiteStatement = conn.prepare("SELECT leonardoUuid FROM Gif ORDER BY dateLastUsedTimestamp ASC LIMIT 1")
        try {
          val _result: String
          if (_stmt.step()) {
            _result = _stmt.getText(0)
          } else {
            // When Gif has no rows, error throws an IllegalStateException instead of returning, so
            // callers must only ask for this on a non-empty table.
            error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      4 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM Mentions")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      5 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM MessengerAuthors")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      6 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM MessengerChannelSettings")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      7 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM MessengerChannels")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      8 -> {
        // Counts only channels that are not muted and have at least one unread message; a muted
        // channel with 10 unread adds nothing.
        val _stmt: SQLiteStatement = conn.prepare("SELECT COUNT(*) FROM MessengerChannels WHERE isMuted=0 AND unreadCount > 0")
        try {
          val _result: Int
          if (_stmt.step()) {
            val _tmp: Int
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      9 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM MessengerChannels")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      10 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM MessengerMessages")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      11 -> {
        val _stmt: SQLiteStatement = conn.prepare("SELECT count FROM NotificationsCount WHERE label IN (?)")
        try {
          // The label is bound as a fixed literal to the one placeholder, so IN (?) behaves as a
          // plain equality test on label.
          _stmt.bindText(1, "notificationsCount")
          val _result: Int?
          if (_stmt.step()) {
            val _tmp: Int?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(0).toInt()
            }
            _result = _tmp
          } else {
            // Both a missing row and a NULL count column yield null, so a caller cannot tell those
            // two cases apart from the result.
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      12 -> {
        val _stmt: SQLiteStatement = conn.prepare("SELECT count FROM NotificationsCount WHERE label IN (?)")
        try {
          _stmt.bindText(1, "notificationsCount")
          val _result: Int?
          if (_stmt.step()) {
            val _tmp: Int?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(0).toInt()
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      13 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM NotificationsCount")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      14 -> {
        // Sets status to 2 on every row of Notifications, since there is no WHERE clause.
        val _stmt: SQLiteStatement = conn.prepare("UPDATE Notifications SET status = 2")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      15 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM Notifications")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      16 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM PagingRemoteKeys")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      17 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM PostBlocksV2")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      18 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM Posts")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      19 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM ReactionAsset")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      20 -> {
        val _stmt: SQLiteStatement = conn.prepare("SELECT * FROM ReactionAsset")
        try {
          // The five column positions for ReactionAsset are resolved once, before the row loop.
          val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
          val _columnIndexOfType: Int = SQLiteStatementUtil.d(_stmt, "type")
          val _columnIndexOfStaticUuid: Int = SQLiteStatementUtil.d(_stmt, "staticUuid")
          val _columnIndexOfAnimatedUuid: Int = SQLiteStatementUtil.d(_stmt, "animatedUuid")
          // The column is named order, which is an SQL keyword; the name is only used in the
          // lookup here, not written into the statement.
          val _columnIndexOfOrder: Int = SQLiteStatementUtil.d(_stmt, "order")
          val _result: MutableList<ReactionAssetDb> = mutableListOf()
          while (_stmt.step()) {
            val _item: ReactionAssetDb
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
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
            val _tmpOrder: Int
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
            // The constructor takes order as its second argument, ahead of type, so the argument
            // order differs from the order the columns were read in.
            _item = ReactionAssetDb(_tmpId,_tmpOrder,_tmpType,_tmpStaticUuid,_tmpAnimatedUuid)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      21 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM ReactionCounter")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      22 -> {
        // Search history is returned with the most recently used entry first.
        val _stmt: SQLiteStatement = conn.prepare("SELECT * FROM SearchHistory ORDER BY lastUsedTime DESC")
        try {
          val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
          val _columnIndexOfText: Int = SQLiteStatementUtil.d(_stmt, "text")
          val _columnIndexOfLastUsedTime: Int = SQLiteStatementUtil.d(_stmt, "lastUsedTime")
          val _result: MutableList<SearchHistoryDb> = mutableListOf()
          while (_stmt.step()) {
            val _item: SearchHistoryDb
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpText: String
            _tmpText = _stmt.getText(_columnIndexOfText)
            val _tmpLastUsedTime: Long
            _tmpLastUsedTime = _stmt.getLong(_columnIndexOfLastUsedTime)
            // id is narrowed to Int with toInt, while lastUsedTime keeps its full Long value.
            _item = SearchHistoryDb(_tmpId,_tmpText,_tmpLastUsedTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      23 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM Singles")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      24 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM Subsites")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      25 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM SubsitesV2")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      26 -> {
        val _stmt: SQLiteStatement = conn.prepare("DELETE FROM Timeout")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      27 -> {
        // Reads one column for the Timeout row whose id matches the bound value; no row gives
        // null.
        val _stmt: SQLiteStatement = conn.prepare("SELECT lastVisibleEntryIdInAllSite FROM Timeout WHERE id IN (?)")
        try {
          var _argIndex: Int = 1
          // The only id ever bound here is 0, so this branch reads from the row with id 0 alone.
          _stmt.bindLong(_argIndex, 0L)
          val _result: Int?
          if (_stmt.step()) {
            val _tmp: Int?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(0).toInt()
            }
            _result = _tmp
          } else {
            // An absent row and a NULL lastVisibleEntryIdInAllSite both come back as null.
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      28 -> {
        // Same lookup as operation 27 on the row with id 0, but reading lastVisibleEntryIdInMyFeed
        // instead.
        val _stmt: SQLiteStatement = conn.prepare("SELECT lastVisibleEntryIdInMyFeed FROM Timeout WHERE id IN (?)")
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, 0L)
          val _result: Int?
          if (_stmt.step()) {
            val _tmp: Int?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              // A stored Long is narrowed with toInt, so ids above Int.MAX_VALUE would not come
              // back unchanged.
              _tmp = _stmt.getLong(0).toInt()
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Reached for operation 29 and for any other value outside 0 to 28, so an unexpected
        // selector clears Topic rather than failing.
        val _stmt: SQLiteStatement = conn.prepare("DELETE From Topic")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
    }
  }
}
