/*
 * Supplies the entries stored under one repo tag as a list for the paging code. The tag comes at
 * creation through the assisted Factory, while the database and EntriesRepo come from injection;
 * the base RoomSourceFlow gets the database and the table names it watches, and every load reads
 * the mini entries stored under the tag.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.paging

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.galnelio.core_utils.room.source.RoomSourceFlow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.AppTablesReferences
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.storage.EntriesRepo

/**
 * The reacted-to entries that [ReactionsLoaderRemote] stored under [repoTag], in their stored order;
 * reloads whenever the entry tables change.
 */
class ReactionsRoomSource @AssistedInject constructor(
    @Assisted private val repoTag: String,
    db: AppDatabase,
    private val entriesRepo: EntriesRepo
) : RoomSourceFlow<EntryPojoMini>(db) {
    /**
     * Callers create the source through this factory, giving only the tag.
     */
    @AssistedFactory
    interface Factory {
        fun create(repoTag: String): ReactionsRoomSource
    }

    override fun tableNames() = AppTablesReferences.ENTRY_REFERENCE_TABLES

    override suspend fun loadItems(): List<EntryPojoMini> = entriesRepo.dao.getMiniByKey(repoTag)
}
