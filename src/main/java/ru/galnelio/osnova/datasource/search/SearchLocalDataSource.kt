/*
 * Contract for local search-history storage: a live history stream, lookups by id or by query
 * text, insert, timestamp update and delete.
 */
package ru.galnelio.osnova.datasource.search

import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.SearchHistoryDb

interface SearchLocalDataSource {

    suspend fun removeHistoryItem(id: Int)
    /**
     * Not a suspend function; it returns a Flow.
     */
    fun observeHistory(): Flow<List<SearchHistoryDb>>
    suspend fun getHistoryById(id: Int): SearchHistoryDb?
    suspend fun getHistoryByQuery(query: String): SearchHistoryDb?
    suspend fun addHistoryQuery(query: String, timestamp: Long)
    suspend fun updateHistoryTimestamp(id: Int, timestamp: Long)
}
