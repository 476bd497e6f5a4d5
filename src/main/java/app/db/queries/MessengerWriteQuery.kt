/*
 * Applies a write of a batch of items on an SQLite connection. Action 0, 1 or 2 picks the matching
 * DAO write adapter, and any other value falls back to defaultWriteAdapter.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.MessengerDao_Impl

/**
 * Writes [items] through one of the DAO's adapters, chosen by [action].
 */
class MessengerWriteQuery(
    val dao: MessengerDao_Impl,
    val items: List<Any>,
    val action: Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (action) {
            0 -> dao.writeAdapterForAction0.c(connection, items)
            1 -> dao.writeAdapterForAction1.c(connection, items)
            2 -> dao.writeAdapterForAction2.c(connection, items)
            else -> dao.defaultWriteAdapter.c(connection, items)
        }
    }
}
