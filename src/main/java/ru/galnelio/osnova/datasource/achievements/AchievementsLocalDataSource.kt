/*
 * Declares the device-side store of achievements and of each user's achievements. One-shot reads
 * and writes are suspend calls, while the two list reads are Flows a caller keeps collecting.
 */
package ru.galnelio.osnova.datasource.achievements

import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

/**
 * The achievements kept in the database; failures come back as Result.failure.
 */
interface AchievementsLocalDataSource {
    suspend fun getAchievement(id: Long): Result<AchievementDb?>

    /**
     * Unlike the suspend calls, the Flow reads carry no Result wrapper, so their errors surface
     * through the Flow itself.
     */
    fun observeAchievementList(): Flow<List<AchievementDb>>

    fun observeUserAchievementList(userId: Long): Flow<List<UserAchievementDb>>

    suspend fun getUserAchievement(id: Long): Result<UserAchievementDb?>

    suspend fun invalidateAchievements(achievements: List<AchievementDb>): Result<Unit>

    suspend fun invalidateUserAchievements(userId: Long, userAchievements: List<UserAchievementDb>): Result<Unit>

    suspend fun getUserAchievements(achievementIds: List<Long>): Result<List<UserAchievementDb>>

    suspend fun saveUserAchievementsPreserveOrder(userAchievements: List<UserAchievementDb>): Result<Unit>
}
