/*
 * Adapts four relationship fetchers on a MessengerDao_Impl to a single function over a map. Each
 * invoke passes the given ArrayMap, together with the connection fixed at construction, to the
 * fetcher chosen by caseIndex, and any value other than 0, 1 or 2 selects
 * fetchFallbackRelationship.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.MessengerDao_Impl

/** Fills a relation map through one of MessengerDao_Impl's relationship fetchers. */
class MessengerRelationLoader(
    val dao: MessengerDao_Impl,
    val connection: SQLiteConnection,
    val caseIndex: Int,
) : (ArrayMap<*, *>) -> Unit {
    override fun invoke(p1: ArrayMap<*, *>) {
        when (caseIndex) {
            0 -> with(MessengerDao_Impl) { dao.fetchPrimaryRelationship(connection, p1) }
            1 -> with(MessengerDao_Impl) { dao.fetchSecondaryRelationship(connection, p1) }
            2 -> with(MessengerDao_Impl) { dao.fetchTertiaryRelationship(connection, p1) }
            else -> with(MessengerDao_Impl) { dao.fetchFallbackRelationship(connection, p1) }
        }
    }
}
