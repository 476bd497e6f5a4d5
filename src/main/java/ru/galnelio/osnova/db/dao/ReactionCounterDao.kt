/*
 * Declares the ReactionCounter queries: a bulk insert that overwrites clashing rows, a lookup by
 * content entity hash, a flow of counters for one content id, and a full clear.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.ReactionCounterDb

@Dao
interface ReactionCounterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCounters(counters: List<ReactionCounterDb>)

    @Query("SELECT * FROM ReactionCounter WHERE contentEntityHash = :contentEntityHash")
    suspend fun findByContentHash(contentEntityHash: String): List<ReactionCounterDb>

    /**
     * The flow emits again whenever the ReactionCounter table changes.
     */
    @Query("SELECT * FROM ReactionCounter WHERE contentId = :contentId")
    fun observeCounters(contentId: String): Flow<List<ReactionCounterDb>>

    @Query("DELETE FROM ReactionCounter")
    suspend fun deleteAll()
}
