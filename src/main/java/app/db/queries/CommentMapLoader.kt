/*
 * Dispatches one relation map to the CommentsDao_Impl loader for one relation kind, using the DAO
 * and connection fixed at construction; nothing is returned.
 */
package app.db.queries

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.CommentsDao_Impl
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.CommentProfilePojo

// Feeds a relation map to the DAO fetcher selected by kind
@Suppress("UNCHECKED_CAST")
class CommentMapLoader(
    val dao: CommentsDao_Impl,
    val connection: SQLiteConnection,
    val kind: Int,
) : Function1<ArrayMap<*, *>, Unit> {
    /**
     * Kinds 0 to 4 pick attaches, subsites, parents, reactions and authors, and any other value
     * falls to entries; the generic casts are unchecked, so a map with wrong value types passes
     * here and fails only when its values are used.
     */
    override operator fun invoke(p1: ArrayMap<*, *>): Unit {
        when (kind) {
            0 -> dao.loadAttachRelations(connection, p1 as ArrayMap<String, MutableList<DBAttach>>)
            1 -> dao.loadSubsiteRelations(connection, p1 as ArrayMap<String, Any?>)
            2 -> dao.loadParentRelations(connection, p1 as ArrayMap<String, Any?>)
            3 -> dao.loadReactionRelations(connection, p1 as ArrayMap<String, MutableList<ReactionCounterDb>>)
            4 -> dao.loadAuthorRelations(connection, p1 as ArrayMap<String, CommentProfilePojo.AuthorPojo?>)
            else -> dao.loadEntryRelations(connection, p1 as ArrayMap<String, CommentProfilePojo.EntryPojo?>)
        }
    }
}
