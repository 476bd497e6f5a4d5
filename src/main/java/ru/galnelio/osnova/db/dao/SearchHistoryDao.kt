/*
 * Declares the search history queries: save a search, find it by id or by text, watch the list
 * newest first, delete one entry and refresh its last-used time.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.SearchHistoryDb

@Dao
interface SearchHistoryDao {

    /**
     * An entry that clashes on a key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(search: SearchHistoryDb)

    @Query("SELECT * FROM SearchHistory WHERE id = :id")
    suspend fun findById(id: Int): SearchHistoryDb?

    @Query("SELECT * FROM SearchHistory WHERE text = :text")
    suspend fun findByText(text: String): SearchHistoryDb?

    @Query("SELECT * FROM SearchHistory ORDER BY lastUsedTime DESC")
    fun observeHistory(): Flow<List<SearchHistoryDb>>

    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM SearchHistory WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Only lastUsedTime changes; an unknown id changes no row.
     */
    @Query("UPDATE SearchHistory SET lastUsedTime = :lastUsedTime WHERE id = :id")
    suspend fun updateLastUsed(id: Int, lastUsedTime: Long)
}
