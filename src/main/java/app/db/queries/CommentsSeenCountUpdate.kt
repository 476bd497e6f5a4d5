/*
 * Writes one entry's comments-seen date and count into Entries: invoking it with a connection
 * prepares the UPDATE, binds date, count and id to parameters 1 to 3 in that order, steps once and
 * always closes the statement.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class CommentsSeenCountUpdate(
    val seenDate: Long,
    val seenCount: Int?,
    val entryId: Int
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
            val _stmt: SQLiteStatement = connection.prepare("UPDATE Entries SET commentsSeenCount_date=?, commentsSeenCount_count=? WHERE id IN (?)")
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, seenDate)
                _argIndex = 2
                // A null seenCount is stored as NULL, clearing the stored count.
                if (seenCount == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindLong(_argIndex, seenCount.toLong())
                }
                _argIndex = 3
                _stmt.bindLong(_argIndex, entryId.toLong())
                // A single step runs the update; an id that matches no row changes nothing.
                _stmt.step()
            } finally {
                _stmt.close()
            }
    }
}
