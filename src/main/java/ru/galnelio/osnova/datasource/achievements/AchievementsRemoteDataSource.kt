/*
 * Declares the server calls for the achievement catalogue and for one user's earned achievements,
 * each wrapped in Result.
 */
package ru.galnelio.osnova.datasource.achievements

import ru.galnelio.osnova.sdk.model.achievements.AchievementDto
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

interface AchievementsRemoteDataSource {
    suspend fun getAchievements(): Result<List<AchievementDto>>

    suspend fun getUserAchievements(userId: Long): Result<List<UserAchievementDto>>
}
