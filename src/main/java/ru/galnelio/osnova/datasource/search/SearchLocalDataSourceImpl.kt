/*
 * Implements search-history storage by passing each call unchanged to SearchHistoryDao, with no
 * caching, mapping or error handling, so DAO exceptions reach the caller.
 */
package ru.galnelio.osnova.datasource.search

import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.dao.SearchHistoryDao
import ru.galnelio.osnova.db.entities.SearchHistoryDb

class SearchLocalDataSourceImpl(
    private val historyDao: SearchHistoryDao
) : SearchLocalDataSource {

    override suspend fun removeHistoryItem(id: Int) =
        historyDao.deleteById(id)

    /**
     * Not a suspend function; the DAO's Flow is handed back as is, for the caller to collect.
     */
    override fun observeHistory(): Flow<List<SearchHistoryDb>> =
        historyDao.observeHistory()

    override suspend fun getHistoryById(id: Int): SearchHistoryDb? =
        historyDao.findById(id)

    override suspend fun getHistoryByQuery(query: String): SearchHistoryDb? =
        historyDao.findByText(query)

    /**
     * The id is passed as 0; only the text and the timestamp come from the caller.
     */
    override suspend fun addHistoryQuery(query: String, timestamp: Long) =
        historyDao.insertHistory(
            SearchHistoryDb(
                searchHistoryId = 0,
                text = query,
                lastUsedTime = timestamp,
            )
        )

    override suspend fun updateHistoryTimestamp(id: Int, timestamp: Long) =
        historyDao.updateLastUsed(id, timestamp)
}
