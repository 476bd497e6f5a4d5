package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * Data access object for posts
 */
@Dao
interface PostDao {

    /**
     * Remove all rows
     */
    @Query("DELETE FROM Posts")
    suspend fun deleteAll()
}
