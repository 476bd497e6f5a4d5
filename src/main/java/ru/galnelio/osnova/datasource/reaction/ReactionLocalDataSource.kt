/*
 * Declares the device-side store of reaction counters, looked up by content hash, and of reaction
 * assets; assets are observed as a Flow, the other calls return Result.
 */
package ru.galnelio.osnova.datasource.reaction

import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.ReactionAssetDb
import ru.galnelio.osnova.db.entities.ReactionCounterDb

/**
 * The reaction counters and assets kept in the database.
 */
interface ReactionLocalDataSource {
    fun getAssets(): Flow<List<ReactionAssetDb>>

    suspend fun getCounters(contentHash: String): Result<List<ReactionCounterDb>>

    suspend fun updateCounters(reactions: ArrayList<ReactionCounterDb>): Result<Unit>

    suspend fun updateAssets(assets: ArrayList<ReactionAssetDb>): Result<Unit>
}
