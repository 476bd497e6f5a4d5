/*
 * Runs one query over the favorites' entries. A Pager reads 20-item pages from
 * EntriesPagingSourceFactory, and the mediator loads more for the query and authUserId.
 * EntriesFlow then turns each PagingData into list items and passes it to the collector.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.adapter.OsnovaListItem

class EntriesFlatMapLatest(
    private val model: ProfileFavoritesModel
) : suspend (FlowCollector<PagingData<OsnovaListItem>>, String) -> Unit {
    @ExperimentalPagingApi
    override suspend fun invoke(collector: FlowCollector<PagingData<OsnovaListItem>>, query: String) = coroutineScope {
        // Pages of 20 items. cachedIn keeps loaded pages while this query is being collected.
        val pager = Pager(
            PagingConfig(20),
            remoteMediator = ProfileFavoritesModel.EntriesPagingMediator(
                query,
                model.authUserId,
                model.entriesRepo,
                model.remoteKeyRepo
            ),
            pagingSourceFactory = EntriesPagingSourceFactory(query, model)
        ).flow.cachedIn(this)
        EntriesFlow(pager, model).collect(collector)
        // Once collection returns, this cancels what cachedIn started in this scope, because
        // coroutineScope waits for its children before it returns.
        coroutineContext.cancelChildren()
    }
}
