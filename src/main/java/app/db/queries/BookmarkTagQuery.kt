/*
 * Runs one of two reads on Bookmarks, filtered by an exact tag name and type. caseIndex 0 returns
 * the number of matching rows as an Int, and any other value returns the rows as a MutableList of
 * DBBookmark. Both branches bind the same two text parameters and close the statement in a finally
 * block, so it is released even when binding or reading throws. The result is typed Any, so
 * callers must cast it to match the case they asked for.
 */
package app.db.queries

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.BookmarksDao_Impl
import ru.galnelio.osnova.db.entities.DBBookmark

/** Counts or lists the bookmarks with a given in-app tag name and type. */
class BookmarkTagQuery(
    val tagName: String,
    val type: String,
    val caseIndex: Int,
) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any =
        when (caseIndex) {
            0 -> with(BookmarksDao_Impl.Companion) {
                // Each IN list holds a single placeholder, so it matches exactly like an equality
                // test on that column.
                val _stmt = connection.prepare("SELECT COUNT(*) FROM Bookmarks WHERE inAppTagName IN (?) AND type IN (?)")
                try {
                    val _argIndex = 1
                    _stmt.bindText(_argIndex, tagName)
                    val _argIndex_1 = 2
                    _stmt.bindText(_argIndex_1, type)
                    // COUNT(*) without GROUP BY yields one row, so the 0 fallback covers only a
                    // step that returns false; the Long is narrowed with toInt.
                    val _result = if (_stmt.step()) { _stmt.getLong(0).toInt() } else { 0 }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            else -> with(BookmarksDao_Impl.Companion) {
                val _stmt = connection.prepare("SELECT * FROM Bookmarks WHERE inAppTagName IN (?) AND type IN (?)")
                try {
                    val _argIndex = 1
                    _stmt.bindText(_argIndex, tagName)
                    val _argIndex_1 = 2
                    _stmt.bindText(_argIndex_1, type)
                    // Column positions are looked up by name once before the loop, so the column
                    // order of SELECT * does not matter here.
                    val _columnIndexOfCursor = getColumnIndexOrThrow(_stmt, "bid")
                    val _columnIndexOfCursor_1 = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCursor_2 = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfCursor_3 = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfCursor_4 = getColumnIndexOrThrow(_stmt, "inAppTagName")
                    val _result: MutableList<DBBookmark> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: DBBookmark
                        val _tmpBid: Long
                        _tmpBid = _stmt.getLong(_columnIndexOfCursor)
                        val _tmpId: Long?
                        if (_stmt.isNull(_columnIndexOfCursor_1)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getLong(_columnIndexOfCursor_1)
                        }
                        val _tmpType: String?
                        if (_stmt.isNull(_columnIndexOfCursor_2)) {
                            _tmpType = null
                        } else {
                            _tmpType = _stmt.getText(_columnIndexOfCursor_2)
                        }
                        val _tmpDate: Long
                        _tmpDate = _stmt.getLong(_columnIndexOfCursor_3)
                        val _tmpInAppTagName: String
                        // Only id and type are checked for NULL; bid, date and inAppTagName are
                        // read directly as non-null values.
                        _tmpInAppTagName = _stmt.getText(_columnIndexOfCursor_4)
                        _item = DBBookmark(_tmpBid,_tmpId,_tmpType,_tmpDate,_tmpInAppTagName)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
}
