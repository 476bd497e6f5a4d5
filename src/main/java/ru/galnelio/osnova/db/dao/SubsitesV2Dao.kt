package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SubsitesV2Dao {

    /**
     * Clears every SubsitesV2 row. An empty table is left unchanged.
     */
    @Query("DELETE FROM SubsitesV2")
    suspend fun deleteAll()
}
