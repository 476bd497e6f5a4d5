/*
 * Builds the search history stack. SearchHistoryDao feeds SearchLocalDataSourceImpl, which
 * SearchRepositoryImpl combines with a SearchHistoryMapper. Both providers are unscoped, so each
 * repository request creates a new repository and, through it, a new local data source.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import ru.galnelio.feature_search.repository.SearchRepository
import ru.galnelio.feature_search_impl.mapper.SearchHistoryMapper
import ru.galnelio.feature_search_impl.repository.SearchRepositoryImpl
import ru.galnelio.osnova.datasource.search.SearchLocalDataSource
import ru.galnelio.osnova.datasource.search.SearchLocalDataSourceImpl
import ru.galnelio.osnova.db.dao.SearchHistoryDao

@InstallIn(SingletonComponent::class)
@Module
class SearchFeatureModule {

    /**
     * SearchHistoryDao and SearchHistoryMapper are not provided in this module and must come from
     * elsewhere in the graph.
     */
    @Provides
    fun provideSearchLocalDataSource(
        searchHistoryDao: SearchHistoryDao
    ): SearchLocalDataSource {
        return SearchLocalDataSourceImpl(searchHistoryDao)
    }

    @Provides
    fun provideSearchRepository(
        searchLocalDataSource: SearchLocalDataSource,
        searchHistoryMapper: SearchHistoryMapper
    ): SearchRepository {
        // Named arguments tie each dependency to its constructor parameter by name, so the call
        // keeps compiling correctly if the constructor's parameter order changes.
        return SearchRepositoryImpl(
            localDataSource = searchLocalDataSource,
            historyMapper = searchHistoryMapper
        )
    }

}
