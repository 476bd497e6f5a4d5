package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnelio.osnova.db.entities.DBMention

/**
 * The deprecation message is empty; mentions are written and cleared whole.
 */
@Deprecated("")
@Dao
interface MentionDao {
    @Query("DELETE FROM Mentions")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(mentions: List<DBMention>)
}
