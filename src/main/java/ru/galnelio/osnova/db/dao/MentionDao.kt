package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Query

/**
 * The deprecation message is empty, and clearing the table is the only operation left.
 */
@Deprecated("")
@Dao
interface MentionDao {
    @Query("DELETE FROM Mentions")
    fun deleteAll()
}
