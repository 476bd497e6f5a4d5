/*
 * Unwraps each search Result for the next collector. A success passes its model on, and a failure
 * passes null, so a failed search does not stop the flow.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.usecase.discoverySearch.ObserveDiscoverySearchUseCase

internal class SearchResultCollector(private val collector: FlowCollector<ObserveDiscoverySearchUseCase.SearchResultModel?>) : FlowCollector<Result<ObserveDiscoverySearchUseCase.SearchResultModel>> {
    override suspend fun emit(value: Result<ObserveDiscoverySearchUseCase.SearchResultModel>) {
        // Downstream sees null for any failure and loses its exception.
        collector.emit(value.getOrNull())
    }
}
