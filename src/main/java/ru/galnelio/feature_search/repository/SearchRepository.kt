/*
 * Contract for search history: remove or fetch entries by id, save a query with its timestamp, and
 * observe the whole list as a Flow.
 */
package ru.galnelio.feature_search.repository

import kotlinx.coroutines.flow.Flow
import ru.galnelio.feature_search.SearchHistoryModel

interface SearchRepository {
    suspend fun removeHistoryItem(historyId: Int)
    fun getHistoryFlow(): Flow<List<SearchHistoryModel>>
    suspend fun getHistoryById(historyId: Int): SearchHistoryModel?
    suspend fun addOrUpdateHistory(timestamp: Long, query: String)
}
