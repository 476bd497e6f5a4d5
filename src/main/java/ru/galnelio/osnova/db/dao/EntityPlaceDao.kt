package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EntityPlaceDao {
    /**
     * There is no WHERE clause, so every EntityPlace row is removed.
     */
    @Query("DELETE FROM EntityPlace")
    suspend fun deleteAll()
}
