/*
 * Declares the Achievement table's Room queries: an insert that replaces on conflict, a watching
 * flow of all rows, a lookup by localId, a delete of all rows and a full swap of the table.
 */
package ru.galnelio.osnova.db.dao.achievements

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.achievements.AchievementDb

@Dao
interface AchievementDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAchievements(achievement: List<AchievementDb>)

    @Query("SELECT * FROM Achievement")
    fun getAchievementsFlow(): Flow<List<AchievementDb>>

    @Query("SELECT * FROM Achievement WHERE localId = :id")
    suspend fun getAchievement(id: Long): AchievementDb?

    @Query("DELETE FROM Achievement")
    suspend fun deleteAllAchievements()

    /**
     * Delete then insert as one transaction, so afterwards the table holds only rows from the
     * given list; an empty list leaves it empty.
     */
    @Transaction
    suspend fun invalidateAchievements(achievement: List<AchievementDb>) {
        deleteAllAchievements()
        insertAchievements(achievement)
    }
}
