/*
 * Keeps a local badge cache in step with the server and serves badges from it. updateBadges
 * fetches badge assets, maps them to database rows and swaps the stored set. The read methods
 * query the DAO and convert rows to BadgeModel with the model mapper. Any exception in
 * updateBadges comes back as a failed Result rather than being thrown.
 */
package ru.galnelio.osnova.di.impl.badges

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.osnova.db.dao.BadgesDao
import ru.galnelio.osnova.mapper.BadgeDbMapper
import ru.galnelio.osnova.mapper.BadgeModelMapper
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2

class BadgeRepositoryImpl(
    private val dbMapper: BadgeDbMapper,
    private val modelMapper: BadgeModelMapper,
    private val badgesDao: BadgesDao,
    private val methods: OsnovaMethodsV2.Methods
): BadgeRepository {

    override suspend fun updateBadges(): Result<Unit> = runCatching {
        // A null result makes requireNotNull throw, and runCatching turns that into a failed
        // Result.
        val list = methods
            .getBadgeAssets()
            .result
            .let { requireNotNull(it) }
            .badges
            .let(dbMapper::mapList)

        list.let(modelMapper::mapList)

        // The cache is replaced only after both mappings succeed, so a failed fetch leaves stored
        // badges untouched.
        badgesDao.deleteAndInsert(list)
    }

    override fun getBadgesStream(): Flow<List<BadgeModel>> {
        // Each emission from the DAO is mapped again, so subscribers get a fresh list on every
        // table change.
        return badgesDao.observeAll()
            .map { modelMapper.mapList(it) }
    }

    override suspend fun getBadges(type: BadgeModel.Type): List<BadgeModel> {
        return badgesDao
            .findBadgesByType(type.name.lowercase())
            .let(modelMapper::mapList)
    }

    override suspend fun getBadge(label: String): BadgeModel? {
        // An unknown label returns null without calling the mapper.
        val badge = badgesDao.findBadge(label) ?: return null
        return modelMapper.convert(badge)
    }
}
