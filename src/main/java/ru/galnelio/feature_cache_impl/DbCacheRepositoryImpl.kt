/*
 * Wipes the locally cached data by calling a bulk delete on each DAO the database exposes, all
 * inside one Room transaction. Callers get no result back; the suspend call finishes once every
 * delete has run and the transaction has committed.
 */
package ru.galnelio.feature_cache_impl

import androidx.room.withTransaction
import javax.inject.Inject
import ru.galnelio.feature_cache.DbCacheRepository
import ru.galnelio.osnova.db.AppDatabase

class DbCacheRepositoryImpl @Inject constructor(
    private val appDatabase: AppDatabase
) : DbCacheRepository {
    override suspend fun clearDatabase() {
        // If any delete throws, Room rolls back all deletes made so far and the exception reaches
        // the caller, so the tables are never left partly cleared.
        return appDatabase.withTransaction {
            appDatabase.attachesDao().deleteAll()
            appDatabase.blocksDao().deleteAll()
            appDatabase.commentsDao().deleteAll()
            appDatabase.entryDao().deleteAll()
            appDatabase.mentionDao().deleteAll()
            appDatabase.messengerAuthorsDao().deleteAll()
            appDatabase.messengerChannelsDao().deleteAll()
            appDatabase.messengerChannelSettingsDao().deleteAll()
            appDatabase.messengerMessagesDao().deleteAll()
            appDatabase.notificationsDao().deleteAll()
            appDatabase.notificationsCountDao().deleteAll()
            appDatabase.pagingRemoteKeyDao().deleteAll()
            appDatabase.singlesDao().deleteAll()
            appDatabase.subsiteDao().deleteAll()
            appDatabase.timeoutDao().clearAll()
            appDatabase.entityPlaceDao().deleteAll()
            appDatabase.postDao().deleteAll()
            appDatabase.subsitesV2Dao().deleteAll()
            appDatabase.postBlocksV2Dao().deleteAll()
            appDatabase.reactionCounterDao().deleteAll()
            appDatabase.gifDao().deleteAll()
            appDatabase.achievementDao().deleteAllAchievements()
            appDatabase.userAchievementDao().deleteAllUserAchievements()
        }
    }
}
