/*
 * Declares the badge store: a live Flow of every badge, lookups by id or type, bulk insert and
 * clearing.
 */
package ru.galnelio.osnova.db.dao

import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBBadge

interface BadgesDao {

    fun observeAll(): Flow<List<DBBadge>>

    suspend fun findBadge(id: String): DBBadge?

    suspend fun findBadgesByType(type: String): List<DBBadge>

    suspend fun insertAll(badges: List<DBBadge>)

    /**
     * Runs deleteAll before insertAll, so the table ends holding only the given badges;
     * BadgesDao_Impl wraps both calls in one transaction.
     */
    suspend fun deleteAndInsert(badges: List<DBBadge>) {
        deleteAll()
        insertAll(badges)
    }

    suspend fun deleteAll()
}
