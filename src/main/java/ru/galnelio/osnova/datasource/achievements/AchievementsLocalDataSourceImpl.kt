/*
 * Serves achievement and per-user achievement data by delegating to AchievementDao and
 * UserAchievementDao. Each suspend call is wrapped in runCatching, so DAO exceptions come back as
 * a failed Result rather than being thrown, while the observe methods hand back the DAO flows
 * unwrapped.
 */
package ru.galnelio.osnova.datasource.achievements

import javax.inject.Inject
import ru.galnelio.osnova.db.dao.achievements.AchievementDao
import ru.galnelio.osnova.db.dao.achievements.UserAchievementDao
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

class AchievementsLocalDataSourceImpl @Inject constructor(
    private val achievementDao: AchievementDao,
    private val userAchievementDao: UserAchievementDao
) : AchievementsLocalDataSource {
    override suspend fun getAchievement(id: Long): Result<AchievementDb?> = runCatching {
        achievementDao.getAchievement(id)
    }

    override fun observeAchievementList() = achievementDao.getAchievementsFlow()

    override fun observeUserAchievementList(userId: Long) =
        userAchievementDao.observeUserAchievements(userId)

    override suspend fun getUserAchievement(id: Long): Result<UserAchievementDb?> = runCatching {
        userAchievementDao.getUserAchievement(id)
    }

    override suspend fun invalidateAchievements(achievements: List<AchievementDb>) = runCatching {
        achievementDao.invalidateAchievements(achievements)
    }

    /**
     * The explicit Unit type makes the Result Unit whatever invalidateAndInsert returns.
     */
    override suspend fun invalidateUserAchievements(userId: Long, userAchievements: List<UserAchievementDb>) = runCatching<Unit> {
        userAchievementDao.invalidateAndInsert(userId, userAchievements)
    }

    /**
     * Returns the rows from replaceUserAchievements reordered to follow achievementIds, dropping
     * ids with no row. For example, ids [3, 1, 2] with rows for 1 and 3 give [row 3, row 1].
     */
    override suspend fun getUserAchievements(achievementIds: List<Long>) = runCatching {
        val sortIndexMap = userAchievementDao.replaceUserAchievements(achievementIds)
            .associateBy { it.achievementId }

        achievementIds
            .mapNotNull { sortIndexMap[it] }
    }

    /**
     * Incoming items whose achievementId matches a returned row take that row's sortIndex before
     * insertion, so the existing order is kept; unmatched items are inserted as given.
     */
    override suspend fun saveUserAchievementsPreserveOrder(userAchievements: List<UserAchievementDb>) = runCatching<Unit> {
        val sortIndexMap = userAchievementDao.replaceUserAchievements(userAchievements.map { it.achievementId })
            .associateBy { it.achievementId }

        userAchievementDao.insertUserAchievements(
            userAchievements.map {
                sortIndexMap[it.achievementId]
                    ?.let { existing -> UserAchievementDb.withSortIndex(it, existing.sortIndex) }
                    ?: it
            }
        )
    }
}
