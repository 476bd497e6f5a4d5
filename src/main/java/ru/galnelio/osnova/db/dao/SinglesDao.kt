package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SinglesDao {

    /**
     * Removes every Singles row. On an empty table it does nothing.
     */
    @Query("DELETE FROM Singles")
    suspend fun deleteAll()

}
