/*
 * Stores the voters of an entry keyed by entry id. It exposes the stored voters as a vote count, a
 * paging source and a limited avatar list, and can delete them.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.VotersDao
import ru.galnelio.osnova.db.entities.DBVoter
import ru.galnelio.osnova.sdk.model.Voter

class VotersRepo @Inject constructor(
        database: AppDatabase,
        private val dao: VotersDao
) : Repo<VotersDao>(database) {

    suspend fun deleteVoters(entryId: Int) {
        dao.deleteByContentId(entryId)
    }

    fun observeVotersCount(entryId: Int) = dao.observeCount(entryId)

    /**
     * Each map key becomes the voter's id and replaces the id in the value, so key "42" stores
     * voter id 42. A non-numeric key makes toInt throw before anything is inserted.
     */
    suspend fun insertVoters(entryId: Int, map: Map<String, Voter>) {
        val votersList = ArrayList<DBVoter>(map.size)
        map.forEach { entry ->
            votersList.add(DBVoter.fromVoter(entryId, entry.value.copy(id = entry.key.toInt())))
        }
        dao.insertAll(votersList)
    }

    fun pagingVoters(entryId: Int)
            = dao.pagingByContentId(entryId)

    suspend fun getVotersAvatars(entryId: Int, count: Int)
            = dao.getAvatars(entryId, count).asIterable().toList()
}
