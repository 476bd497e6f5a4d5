/*
 * Stores and reads the voters of one content item in the Voters table, keyed by contentId.
 * insertAll overwrites rows whose primary key already exists, and every query filters on a single
 * contentId.
 */
package ru.galnelio.osnova.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBVoter

@Dao
interface VotersDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(voters: List<DBVoter>)

    @Query("SELECT * FROM Voters WHERE contentId IN (:contentId)")
    fun pagingByContentId(contentId: Int): PagingSource<Int, DBVoter>

    @Query("SELECT COUNT(*) FROM Voters WHERE contentId IN (:contentId)")
    fun observeCount(contentId: Int): Flow<Int>

    /**
     * There is no ORDER BY, so SQLite picks which avatars come back when more than limit rows
     * exist.
     */
    @Query("SELECT Voters.avatarUrl FROM Voters WHERE contentId IN (:contentId) LIMIT :limit")
    suspend fun getAvatars(contentId: Int, limit: Int): List<String>

    @Query("DELETE FROM Voters WHERE contentId IN (:contentId)")
    suspend fun deleteByContentId(contentId: Int)
}
