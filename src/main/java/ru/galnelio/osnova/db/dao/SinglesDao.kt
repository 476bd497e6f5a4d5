package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SinglesDao {

    /**
     * Removes every DBSingles row. On an empty table it does nothing.
     */
    @Query("DELETE FROM DBSingles")
    suspend fun deleteAll()

}
