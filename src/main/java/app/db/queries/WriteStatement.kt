/*
 * Runs one parameterised statement on the given connection, picked by kind, with key bound as text
 * and value bound as a number. Kind 0 marks a comment removed, kind 1 reads a comment's
 * inAppPosition, kinds 2 and 3 stamp a gif's last-used time, and every other kind updates the
 * status of messenger messages. Each branch prepares its own statement and closes it in finally.
 */
package app.db.queries

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Runs one single-statement query on comments, gifs or messenger messages, chosen by [kind],
 * with [key] and [value] as its arguments.
 */
class WriteStatement(
    val key: String,
    val value: Long,
    val kind: Int
) : (SQLiteConnection) -> Any? {

    /**
     * Builds the same object with the arguments given in the other order; both constructors store
     * key and value identically.
     */
    constructor(value: Long, key: String, kind: Int) : this(key, value, kind)

    /**
     * The result is Unit for kinds 0, 2 and 3, an Int? for kind 1 and the changed-row count for
     * the default branch, which is why the declared type is Any?.
     */
    override fun invoke(conn: SQLiteConnection) = when (kind) {
        0 -> {
            // key becomes the new comment text, and value selects the commentId.
            val _sql = "UPDATE Comments SET text = ?, attaches = null, isRemoved = 1 WHERE commentId = ?"
            val _stmt = conn.prepare(_sql)
            try {
                var _argIndex: Int = 1
                key.let{ _stmt.bindText(_argIndex, it)}

                _argIndex = 2
                value.let{ _stmt.bindLong(_argIndex, it)}

                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        1 -> {
            val _sql = "SELECT inAppPosition FROM Comments WHERE commentId IN (?) AND inAppTagName IN (?)"
            val _stmt = conn.prepare(_sql)
            try {
                var _argIndex: Int = 1
                value.let{ _stmt.bindLong(_argIndex, it)}

                _argIndex = 2
                key.let{ _stmt.bindText(_argIndex, it)}
                // Null both when no row matches and when the matching row's inAppPosition is NULL.
                val _result: Int?
                if(_stmt.step()){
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
                _result
            } finally {
                _stmt.close()
            }
        }

        2 -> {
            // LIKE treats % and _ in key as wildcards and, in SQLite, compares ASCII letters
            // without regard to case. A key without wildcards matches the ids equal to it when
            // case is ignored.
            val query = "UPDATE Gif SET dateLastUsedTimestamp = ? WHERE tenorId like ?"
            val statement = conn.prepare(query)
            var index = 1
            try {
                // index++ binds value at position 1 and leaves index at 2 for key.
                statement.bindLong(index++, value)
                statement.bindText(index, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        3 -> {
            val query = "UPDATE Gif SET dateLastUsedTimestamp = ? WHERE leonardoUuid like ?"
            val statement = conn.prepare(query)
            var index = 1
            try {
                statement.bindLong(index++, value)
                statement.bindText(index, key)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

        else -> {
            // Marks every message of channel key created at or before value. For example, with
            // value 1000, rows with dtCreated 999 and 1000 change, while a row with 1001 does not.
            val _sql = "UPDATE MessengerMessages SET status=2 WHERE channel_id=? AND dtCreated <= ?"
            val _stmt = conn.prepare(_sql)
            try {
                var _argIndex = 1
                key.let { _stmt.bindText(_argIndex, it) }

                _argIndex = 2
                value.let { _stmt.bindLong(_argIndex, it) }
                _stmt.step()
                // Read after step so that it reports the change count of this update; that count
                // becomes this branch's result.
                getTotalChangedRows(conn)
            } finally {
                _stmt.close()
            }
        }
    }

}
