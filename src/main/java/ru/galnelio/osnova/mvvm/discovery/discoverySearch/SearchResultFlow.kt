/*
 * Turns a flow of search Results into a flow of nullable result models, so collectors get null for
 * a failed search instead of a Result. Each collect call collects the source through a new
 * SearchResultCollector.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.usecase.discoverySearch.ObserveDiscoverySearchUseCase

/**
 * Flow of [ObserveDiscoverySearchUseCase.SearchResultModel]
 */
internal class SearchResultFlow(private val source: Flow<Result<ObserveDiscoverySearchUseCase.SearchResultModel>>) : Flow<ObserveDiscoverySearchUseCase.SearchResultModel?> {
    override suspend fun collect(collector: FlowCollector<ObserveDiscoverySearchUseCase.SearchResultModel?>) {
        source.collect(SearchResultCollector(collector))
    }
}
