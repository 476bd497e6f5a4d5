package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnelio.osnova.db.entities.DBTimeout

@Dao
interface TimeoutDao {
    /**
     * strftime('%s', 'now') gives Unix seconds, and the query scales them by 1000, so time must be
     * in epoch milliseconds, e.g. 5 s becomes 5000.
     */
    @Query("DELETE FROM DBTimeout WHERE time < strftime('%s', 'now') * 1000")
    suspend fun deleteExpired()

    @Query("DELETE FROM DBTimeout")
    fun clearAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimeout(timeout: DBTimeout)

    /**
     * A row is stale once time plus period is in the past, so both must be in milliseconds.
     */
    @Query("DELETE FROM DBTimeout WHERE time + period < strftime('%s', 'now') * 1000")
    suspend fun deleteStale()
}
