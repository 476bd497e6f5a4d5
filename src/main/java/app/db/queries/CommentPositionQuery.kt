/*
 * Looks up the stored inAppPosition of one comment matched on id, level, pinned flag and tag name,
 * giving null when no row matches or the stored position is NULL.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class CommentPositionQuery(
    val commentId: Long,
    val level: Int,
    val isPinned: Boolean,
    val inAppTagName: String,
) : Function1<SQLiteConnection, Int?> {
    override operator fun invoke(_connection: SQLiteConnection): Int? {
        val _sql: String = "SELECT inAppPosition FROM Comments WHERE commentId=? AND level=? AND isPinned=? AND inAppTagName=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, commentId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, level.toLong())
            _argIndex = 3
            // The flag is stored as an integer; isPinned=true with level=2 binds the id, 2, 1 and
            // the tag name.
            val _tmp: Int = if (isPinned) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 4
            _stmt.bindText(_argIndex, inAppTagName)
            val _result: Int?
            if (_stmt.step()) {
                val _tmp_1: Int?
                if (_stmt.isNull(0)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getLong(0).toInt()
                }
                _result = _tmp_1
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
