/*
 * Sets an entry's favorited flag and stored favorites count in one SQL update, returning Unit so
 * it fits a generic connection callback.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection

class FavoriteUpdateLambda(
    @JvmField val favoriteCount: Int,
    @JvmField val entryId: Int,
    @JvmField val favorited: Boolean,
) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any {
        // SQLite has no boolean column type, so the flag is written as 1 or 0.
        val favoritedInt = if (favorited) 1 else 0
        val statement = connection.prepare("UPDATE Entries SET isFavorited=?, counters_favorites=? WHERE id IN (?)")
        try {
            statement.bindLong(1, favoritedInt.toLong())
            statement.bindLong(2, favoriteCount.toLong())
            statement.bindLong(3, entryId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return Unit
    }
}
