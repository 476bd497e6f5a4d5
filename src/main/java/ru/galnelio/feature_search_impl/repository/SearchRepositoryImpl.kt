/*
 * Backs search history with a local data source. Reads are converted to SearchHistoryModel, and
 * removals go straight through. Saving a query first looks it up by its text, so a repeated query
 * updates its existing row instead of adding another.
 */
package ru.galnelio.feature_search_impl.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.feature_search.SearchHistoryModel
import ru.galnelio.feature_search.repository.SearchRepository
import ru.galnelio.feature_search_impl.mapper.SearchHistoryMapper
import ru.galnelio.osnova.datasource.search.SearchLocalDataSource

class SearchRepositoryImpl(
    private val localDataSource: SearchLocalDataSource,
    private val historyMapper: SearchHistoryMapper
) : SearchRepository {
    override suspend fun removeHistoryItem(historyId: Int) {
        localDataSource.removeHistoryItem(historyId)
    }

    /**
     * Each list that the data source's flow emits is converted with mapAll, which comes from the
     * Mapper interface.
     */
    override fun getHistoryFlow(): Flow<List<SearchHistoryModel>> =
        localDataSource.observeHistory().map(historyMapper::mapAll)

    /**
     * Returns null when no row has this id. Otherwise it builds the model from the same two fields
     * that the mapper copies.
     */
    override suspend fun getHistoryById(historyId: Int): SearchHistoryModel? =
        localDataSource.getHistoryById(historyId)?.run {
            SearchHistoryModel(searchHistoryId, text)
        }

    // A query already in the history only gets a new timestamp; otherwise it is inserted.
    override suspend fun addOrUpdateHistory(timestamp: Long, query: String) {
        localDataSource.getHistoryByQuery(query)?.let {
            // checkNotNull throws IllegalStateException if the matching row has no id.
            localDataSource.updateHistoryTimestamp(checkNotNull(it.searchHistoryId), timestamp)
        } ?: run {
            localDataSource.addHistoryQuery(query, timestamp)
        }
    }
}
