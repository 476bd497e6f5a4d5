/*
 * Turns a flow of Either-wrapped feed results into a flow of bare results, unwrapping each item
 * through DiscoveryFeedViewModelSpecialMapCollector.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.discoveryFeed.ObserveDiscoveryFeedUseCase

class DiscoveryFeedViewModelSpecialMap(
    private val upstream: Flow<Either<ObserveDiscoveryFeedUseCase.Result>>
) : Flow<ObserveDiscoveryFeedUseCase.Result> {
    override suspend fun collect(collector: FlowCollector<ObserveDiscoveryFeedUseCase.Result>) {
        // Each collect subscribes to upstream anew, so the flow stays cold.
        upstream.collect(DiscoveryFeedViewModelSpecialMapCollector(collector))
    }
}
