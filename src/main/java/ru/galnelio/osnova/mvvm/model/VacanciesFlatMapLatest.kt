/*
 * Runs one query over favorite vacancies. A Pager reads pages from VacanciesPagingSourceFactory
 * while VacanciesPagingMediator loads more for the query and authUserId. VacanciesFlow converts
 * each page into list items for the collector.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.coroutineScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.adapter.OsnovaListItem

class VacanciesFlatMapLatest(
    private val model: ProfileFavoritesModel
) : suspend (FlowCollector<PagingData<OsnovaListItem>>, String) -> Unit {
    @ExperimentalPagingApi
    override suspend fun invoke(collector: FlowCollector<PagingData<OsnovaListItem>>, query: String) {
        // Pages of 20 items. cachedIn keeps loaded pages until collection of this query ends.
        coroutineScope {
        val pager = Pager(
            PagingConfig(20),
            remoteMediator = ProfileFavoritesModel.VacanciesPagingMediator(
                query,
                model.authUserId,
                model.vacanciesRepo,
                model.remoteKeyRepo
            ),
            pagingSourceFactory = VacanciesPagingSourceFactory(query, model)
        ).flow.cachedIn(this)
        // Collection runs inside coroutineScope, so this function returns only after the caching
        // that cachedIn started in the same scope has also finished.
        VacanciesFlow(pager, model).collect(collector)
        }
    }
}
