package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnelio.osnova.db.entities.DBTimeout

@Dao
interface TimeoutDao {
    /**
     * Removes every row but the single one TimeoutInsertAdapter writes (id 0); returns the count.
     */
    @Query("DELETE FROM Timeout WHERE id <> 0")
    suspend fun deleteExpired(): Int

    @Query("DELETE FROM Timeout")
    fun clearAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimeout(timeout: DBTimeout?)

    /**
     * A row is stale once both its visible-entry ids are 0; returns the count.
     */
    @Query("DELETE FROM Timeout WHERE lastVisibleEntryIdInMyFeed = 0 AND lastVisibleEntryIdInAllSite = 0")
    suspend fun deleteStale(): Int

    /** The last seen entry of the whole site in the row with this id; null when none is stored. */
    @Query("SELECT lastVisibleEntryIdInAllSite FROM Timeout WHERE id IN (:id)")
    suspend fun getLastVisibleEntryIdInAllSite(id: Int): Int?

    /** The last seen entry of the user's own feed in the row with this id; null when none is stored. */
    @Query("SELECT lastVisibleEntryIdInMyFeed FROM Timeout WHERE id IN (:id)")
    suspend fun getLastVisibleEntryIdInMyFeed(id: Int): Int?
}
