/*
 * Overwrites a comment's text, attaches, and edited, favorited and pinned flags in one UPDATE
 * keyed by commentId.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class CommentTextUpdate(
    val text: String,
    val isEdited: Boolean,
    val isFavorited: Boolean,
    val isPinned: Boolean,
    val attaches: String,
    val commentId: Long,
) : Function1<SQLiteConnection, Unit> {
    override operator fun invoke(_connection: SQLiteConnection): Unit {
        val _sql: String = "UPDATE Comments SET text=?, isEdited=?, isFavorited=?, isPinned=?, attaches=? WHERE Comments.commentId IN (?)"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, text)
            _argIndex = 2
            // Each Boolean binds as 1 or 0, in the SET list order that the constructor parameters
            // also follow.
            val _tmp: Int = if (isEdited) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 3
            val _tmp_1: Int = if (isFavorited) 1 else 0
            _stmt.bindLong(_argIndex, _tmp_1.toLong())
            _argIndex = 4
            val _tmp_2: Int = if (isPinned) 1 else 0
            _stmt.bindLong(_argIndex, _tmp_2.toLong())
            _argIndex = 5
            _stmt.bindText(_argIndex, attaches)
            _argIndex = 6
            _stmt.bindLong(_argIndex, commentId)
            // One step runs the update; when no row has this commentId nothing changes, and the
            // finally block closes the statement either way.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
