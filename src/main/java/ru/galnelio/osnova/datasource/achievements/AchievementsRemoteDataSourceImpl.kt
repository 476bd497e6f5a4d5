package ru.galnelio.osnova.datasource.achievements

import javax.inject.Inject
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.OsnovaResult

class AchievementsRemoteDataSourceImpl @Inject constructor(
    private val methods: OsnovaMethodsV2.Methods
) : AchievementsRemoteDataSource {

    /**
     * A response of another type fails the cast, and a null result or item list fails
     * requireNotNull; runCatching returns both as Result.failure.
     */
    override suspend fun getAchievements(): Result<List<Achievement>> = runCatching {
        val request = methods.getAchievements().result as OsnovaResult.OsnovaItemsWithMeta?
        requireNotNull(request?.items)
    }

    override suspend fun getUserAchievements(userId: Long): Result<List<Achievement>> = runCatching {
        val request = methods.getUserAchievements(userId).result as OsnovaResult.OsnovaItemsWithMeta?
        requireNotNull(request?.items)
    }
}
