package app.db.queries

import androidx.sqlite.SQLiteConnection

import ru.galnelio.osnova.db.dao.EntryDao_Impl

/**
 * Writes a list of entries through one of three adapters on the dao, chosen by kind.
 */
class EntryListWriter(
    val dao: EntryDao_Impl,
    val items: List<*>,
    val kind: Int
) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        // The element type is erased here; each adapter takes the list as it is.
        when (kind) {
            0 -> dao.batchWriteAdapter.c(connection, items as List<Nothing>)
            1 -> dao.bulkWriteAdapter.c(connection, items as List<Nothing>)
            else -> dao.listWriteAdapter.c(connection, items as List<Nothing>)
        }
    }
}
