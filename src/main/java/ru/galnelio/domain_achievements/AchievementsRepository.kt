/*
 * Declares the data contract that the achievement use cases call. It covers invalidation of the
 * general list and of a user's list, flows that observe those lists, and suspend lookups for
 * single items, view-data strings, captions and counts. Each operation reports its outcome through
 * Result.
 */
package ru.galnelio.domain_achievements

import kotlinx.coroutines.flow.Flow

import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.core_model.achievements.UserAchievement
import ru.galnelio.domain_achievements.model.AchievementDetailedItem
import ru.galnelio.domain_achievements.model.AchievementItem

interface AchievementsRepository {
    suspend fun invalidateAchievementList(): Result<Unit>

    // Achievements list

    fun observeUserAchievementList(userId: Long): Flow<Result<List<UserAchievement>>>

    fun observeAchievementList(): Flow<Result<List<Achievement>>>

    // Achievements details

    suspend fun invalidateUserAchievementList(userId: Long): Result<Unit>

    /**
     * A success may carry null, so a missing caption is separate from a failed call.
     */
    suspend fun getUserAchievementCaption(userId: Long): Result<String?>

    // View data

    suspend fun getAchievementViewDataString(id: Long): Result<String?>

    /**
     * User and general view data use separate calls, and GetAchievementViewDataStringUseCase picks
     * between them by AchievementType.
     */
    suspend fun getUserAchievementViewDataString(id: Long): Result<String?>

    // User achievement

    suspend fun getUserAchievement(id: Long): Result<UserAchievement>

    /**
     * The result list may hold null entries, and GetUserAchievementByIdsUseCase passes it on
     * unchanged.
     */
    suspend fun getUserAchievements(achievementIds: List<Long>): Result<List<UserAchievement?>>

    // Achievement

    suspend fun getAchievement(id: Long): Result<Achievement>

    // Other

    suspend fun getUserAchievementsCount(userId: Long): Result<Int?>
}
