package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface EntityPlaceDao {
    /**
     * There is no WHERE clause, so every EntitiesPlaces row is removed.
     */
    @Query("DELETE FROM EntitiesPlaces")
    suspend fun deleteAll()
}
