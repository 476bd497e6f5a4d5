/*
 * Passes a map keyed by String to one of the dao's relationship fetch methods, chosen by kind,
 * using the connection given at construction. Kinds 2 and above both take reaction counter maps,
 * kind 2 with nullable lists. Each cast is unchecked, so a map whose values do not fit the chosen
 * kind fails only when those values are used.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

import ru.galnelio.osnova.db.dao.EntryDao_Impl
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb

class EntryMapLoader(
    val dao: EntryDao_Impl,
    val connection: SQLiteConnection,
    val kind: Int
) : Function1<ArrayMap<String, *>, Unit> {
    override fun invoke(map: ArrayMap<String, *>) {
        when (kind) {
            0 -> dao.fetchRelationshipBlocks(connection, map as ArrayMap<String, MutableList<DBBlock>>)
            1 -> dao.fetchRelationshipSubsite(connection, map as ArrayMap<String, DBSubsite?>)
            2 -> dao.fetchRelationshipCollection(connection, map as ArrayMap<String, MutableList<ReactionCounterDb>?>)
            else -> dao.fetchRelationshipReactionCounters(connection, map as ArrayMap<String, MutableList<ReactionCounterDb>>)
        }
    }
}
