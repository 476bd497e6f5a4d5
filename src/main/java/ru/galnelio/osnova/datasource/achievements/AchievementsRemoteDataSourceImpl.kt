/*
 * Fetches the achievement list and one user's achievements from the v2 API methods, unwrapping
 * each response's items into a Result.
 */
package ru.galnelio.osnova.datasource.achievements

import javax.inject.Inject
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.achievements.AchievementDto
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

class AchievementsRemoteDataSourceImpl @Inject constructor(
    private val methods: OsnovaMethodsV2.Methods
) : AchievementsRemoteDataSource {

    override suspend fun getAchievements(): Result<List<AchievementDto>> = runCatching {
        val request = methods.getAchievements().result
        // A null result or items list throws here; runCatching turns that into a failure, not an
        // empty list.
        requireNotNull(request?.items)
    }

    override suspend fun getUserAchievements(userId: Long): Result<List<UserAchievementDto>> = runCatching {
        val request = methods.getUserAchievements(userId).result
        requireNotNull(request?.items)
    }
}
