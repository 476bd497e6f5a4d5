/*
 * Reads and writes reaction counters and reaction assets through two DAOs, catching exceptions
 * into Results for all but the asset read.
 */
package ru.galnelio.osnova.datasource.reaction

import javax.inject.Inject
import ru.galnelio.osnova.db.dao.ReactionAssetDao
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.db.entities.ReactionAssetDb
import ru.galnelio.osnova.db.entities.ReactionCounterDb

class ReactionLocalDataSourceImpl @Inject constructor(
    private val counterDao: ReactionCounterDao,
    private val assetDao: ReactionAssetDao
): ReactionLocalDataSource {
    /**
     * Passes the DAO's result straight through with no Result wrapping.
     */
    override fun getAssets() = assetDao.observeAssets()

    override suspend fun getCounters(
        contentHash: String
    ): Result<List<ReactionCounterDb>> = runCatching {
        counterDao.findByContentHash(contentHash)
    }

    /**
     * The return type is inferred from insertCounters, then wrapped in a Result.
     */
    override suspend fun updateCounters(
        reactions: ArrayList<ReactionCounterDb>
    ) = runCatching {
        counterDao.insertCounters(reactions)
    }

    override suspend fun updateAssets(
        assets: ArrayList<ReactionAssetDb>
    ) = runCatching {
        assetDao.updateAssets(assets)
    }
}
