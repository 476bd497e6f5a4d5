/*
 * Serves achievement and user-achievement data from local storage and refreshes that storage from
 * a remote source. The invalidate methods fetch remote data, convert it to database form and write
 * it locally. The observe and get methods read local records and convert them into core models.
 * The view-data methods turn a stored record's view data back into a JSON string with Gson.
 * Failures are returned as Result values rather than thrown.
 */
package ru.galnelio.data_achievements

import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.core_model.achievements.UserAchievement
import ru.galnelio.data_achievements.mapper.db.AchievementDbMapper
import ru.galnelio.data_achievements.mapper.model.AchievementsModelMapper
import ru.galnelio.data_achievements.mapper.model.UserAchievementsModelMapper
import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.datasource.achievements.AchievementsRemoteDataSource
import ru.galnelio.osnova.datasource.user.UserLocalDataSource
import ru.galnelio.osnova.mapper.achievements.AchievementViewDataDbMapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper

class AchievementsRepositoryImpl(
    private val achievementsRemoteDataSource: AchievementsRemoteDataSource,
    private val achievementsLocalDataSource: AchievementsLocalDataSource,
    private val achievementModelMapper: AchievementsModelMapper,
    private val userAchievementModelMapper: UserAchievementsModelMapper,
    private val userLocalDataSource: UserLocalDataSource,
    private val achievementDbMapper: AchievementDbMapper,
    private val userAchievementDbMapper: UserAchievementsDbMapper,
    private val gson: Gson,
    private val achievementViewDataDbMapper: AchievementViewDataDbMapper
) : AchievementsRepository {

    /**
     * A remote failure is returned unchanged; a mapping exception or a failed local write,
     * rethrown by getOrThrow inside mapCatching, also becomes a failed Result, so success means
     * both the fetch and the write succeeded.
     */
    override suspend fun invalidateAchievementList(): Result<Unit> {
        return achievementsRemoteDataSource.getAchievements().mapCatching { achievements ->
            val data = achievementDbMapper.mapAll(achievements)
            achievementsLocalDataSource.invalidateAchievements(data).getOrThrow()
        }
    }

    override fun observeAchievementList(): Flow<Result<List<Achievement>>> {
        // Each emission is mapped inside runCatching, so a mapping error becomes a failed Result
        // item instead of terminating the flow.
        return achievementsLocalDataSource.observeAchievementList().map {
            runCatching { achievementModelMapper.mapAll(it) }
        }
    }

    override suspend fun getAchievement(achievementId: Long): Result<Achievement> {
        return achievementsLocalDataSource.getAchievement(achievementId).mapCatching {
            // A null record for this id makes the !! throw, and mapCatching turns that into a
            // failed Result instead of a crash.
            achievementModelMapper.convert(it!!)
        }
    }

    override suspend fun getAchievementViewDataString(achievementId: Long): Result<String> {
        return achievementsLocalDataSource.getAchievement(achievementId).mapCatching {
            // The view data is first converted back from its database form and then serialized, so
            // callers get JSON text rather than a model.
            gson.toJson(
                achievementViewDataDbMapper.convertBack(it!!.viewData)
            )
        }
    }

    /**
     * Passes the local user source's Result straight through with no mapping.
     */
    override suspend fun getUserAchievementsCount(userId: Long): Result<Int> {
        return userLocalDataSource.getAchievementsCount(userId)
    }

    override fun observeUserAchievementList(userId: Long): Flow<Result<List<UserAchievement>>> {
        return achievementsLocalDataSource.observeUserAchievementList(userId).map {
            runCatching { userAchievementModelMapper.mapAll(it) }
        }
    }

    override suspend fun getUserAchievements(achievementIds: List<Long>): Result<List<UserAchievement>> {
        // Only mapping errors are caught here; a failure from the local read passes through
        // unchanged.
        return achievementsLocalDataSource.getUserAchievements(achievementIds)
            .mapCatching { userAchievementModelMapper.mapAll(it) }
    }

    override suspend fun getUserAchievementCaption(userId: Long): Result<String> {
        // Falls back to an ID-based caption when no nickname is stored
        return userLocalDataSource.getUserNickname(userId).map {
            // For example, userId 42 with a null nickname gives the caption "ID42".
            it ?: "ID$userId"
        }
    }

    override suspend fun getUserAchievement(achievementId: Long): Result<UserAchievement> {
        return achievementsLocalDataSource.getUserAchievement(achievementId).mapCatching {
            // As in getAchievement, a missing record fails the Result through the !!.
            userAchievementModelMapper.convert(it!!)
        }
    }

    override suspend fun getUserAchievementViewDataString(achievementId: Long): Result<String> {
        return achievementsLocalDataSource.getUserAchievement(achievementId).mapCatching {
            // Does the same as getAchievementViewDataString, but reads a user-achievement record.
            gson.toJson(
                achievementViewDataDbMapper.convertBack(it!!.viewData)
            )
        }
    }

    override suspend fun invalidateUserAchievementList(userId: Long): Result<Unit> {
        // The remote list is converted with mapAllIndexed and stored under this userId; a failed
        // local write is rethrown so the whole call fails.
        return achievementsRemoteDataSource.getUserAchievements(userId).mapCatching { data ->
            achievementsLocalDataSource.invalidateUserAchievements(
                userId = userId,
                userAchievements = userAchievementDbMapper.mapAllIndexed(data)
            ).getOrThrow()
        }
    }
}
