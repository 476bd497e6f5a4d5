package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * Data access object for post blocks (v2)
 */

@Dao
interface PostBlocksV2Dao {

    /**
     * Remove all rows
     */
    @Query("DELETE FROM PostBlocksV2")
    suspend fun deleteAll()
}
