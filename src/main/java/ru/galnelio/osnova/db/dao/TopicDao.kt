/*
 * Declares the Topic table's Room queries: a bulk insert that replaces on conflict, a delete of
 * all rows, a full swap done as one transaction, and two flows that re-emit when the table
 * changes.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.TopicDb

@Dao
interface TopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTopics(topics: List<TopicDb>)

    @Query("DELETE FROM Topic")
    suspend fun deleteAllTopics()

    /**
     * Delete then insert; the transaction keeps readers from seeing the empty table in between.
     */
    @Transaction
    suspend fun deleteAndInsertTopics(topics: ArrayList<TopicDb>) {
        deleteAllTopics()
        insertTopics(topics)
    }

    @Query("SELECT * FROM Topic")
    fun getTopicsFlow(): Flow<List<TopicDb>>

    @Query("SELECT * FROM Topic WHERE id = :id")
    fun observeTopic(id: Long): Flow<TopicDb?>
}
