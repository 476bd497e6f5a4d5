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

    @Query("SELECT * FROM UserAchievement WHERE localId = :id")
    suspend fun getUserAchievement(id: Long): UserAchievementDb?

    @Query("DELETE FROM UserAchievement WHERE userLocalId = :userId")
    suspend fun deleteUserAchievements(userId: Long)

    /**
     * Clears the rows of every user, unlike deleteUserAchievements.
     */
    @Query("DELETE FROM UserAchievement")
    suspend fun deleteAllUserAchievements()

    @Query("SELECT * FROM UserAchievement WHERE userLocalId = :userId")
    fun observeUserAchievements(userId: Long): Flow<List<UserAchievementDb>>

    /**
     * In one transaction, deletes only the rows for userId, then inserts the list as given. The
     * list is not filtered, so each row keeps the userLocalId it carries.
     */
    @Transaction
    suspend fun invalidateAndInsert(userId: Long, achievements: List<UserAchievementDb>) {
        deleteUserAchievements(userId)
        replaceUserAchievements(achievements)
    }

    /**
     * This method inserts passed list, so before invoking this [deleteUserAchievements] should be performed
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceUserAchievements(achievements: List<UserAchievementDb>)
}
