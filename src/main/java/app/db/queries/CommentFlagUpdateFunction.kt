/*
 * Sets one boolean column of the Comments row with the given commentId, using a SQLiteConnection
 * passed as the function's argument. The constructor fixes the column, the row and the new value.
 * invoke prepares the UPDATE, binds the value and the id, steps once and closes the statement in a
 * finally block, then returns Unit.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection

// Kind 0 updates the pinned flag, any other kind the favorited flag.
class CommentFlagUpdateFunction(
    val kind: Int,
    val commentId: Long,
    val flag: Boolean
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val value = if (flag) 1 else 0
        val connection = input as SQLiteConnection

        return when (kind) {
            0 -> {
                val statement = connection.prepare("UPDATE Comments SET isPinned=? WHERE commentId IN (?)")
                try {
                    statement.bindLong(1, value.toLong())
                    statement.bindLong(2, commentId)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            else -> {
                val statement = connection.prepare("UPDATE Comments SET isFavorited=? WHERE commentId IN (?)")
                try {
                    statement.bindLong(1, value.toLong())
                    statement.bindLong(2, commentId)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
    }
}
