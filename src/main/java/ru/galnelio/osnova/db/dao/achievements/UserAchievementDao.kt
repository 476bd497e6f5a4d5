package ru.galnelio.osnova.db.dao.achievements

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

@Dao
interface UserAchievementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAchievements(achievements: List<UserAchievementDb>)

    @Query("SELECT * FROM UserAchievement WHERE id = :id")
    suspend fun getUserAchievement(id: Long): UserAchievementDb?

    @Query("DELETE FROM UserAchievement WHERE userId = :userId")
    suspend fun deleteUserAchievements(userId: Long)

    /**
     * Clears the rows of every user, unlike deleteUserAchievements.
     */
    @Query("DELETE FROM UserAchievement")
    suspend fun deleteAllUserAchievements()

    @Query("SELECT * FROM UserAchievement WHERE userId = :userId ORDER BY sortIndex ASC")
    fun observeUserAchievements(userId: Long): Flow<List<UserAchievementDb>>

    /**
     * In one transaction, deletes only the rows for userId, then inserts the list as given. The
     * list is not filtered, so each row keeps the userId it carries.
     */
    @Transaction
    suspend fun invalidateAndInsert(userId: Long, achievements: List<UserAchievementDb>) {
        deleteUserAchievements(userId)
        insertUserAchievements(achievements)
    }

    /**
     * The stored rows with these achievement ids, ordered by sortIndex.
     */
    @Query("SELECT * FROM UserAchievement where id in (:achievementIds) ORDER BY sortIndex ASC")
    suspend fun replaceUserAchievements(achievementIds: List<Long>): List<UserAchievementDb>
}
