package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBNotificationsCount

/**
 * Data access object for [DBNotificationsCount]
 */
@Dao
interface NotificationsCountDao {

    /**
     * Reads only the first row. Returns null when the table is empty or the count is NULL.
     */
    @Query("SELECT count FROM NotificationsCount")
    fun getCount(): Int?

    /**
     * Observe notifications count.
     * Can return null if no value is ever written to the database before.
     */
    @Query("SELECT count FROM NotificationsCount")
    fun observeCount(): Flow<Int?>

    /**
     * The insert adapter always writes the same label, so each call replaces the stored count.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCount(count: DBNotificationsCount)

    @Query("DELETE FROM NotificationsCount")
    suspend fun deleteAll()
}
