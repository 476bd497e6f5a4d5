package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.usecase.discoveryFeed.ObserveDiscoveryFeedUseCase

// Unwraps each Either and forwards its value; a missing value fails with a NullPointerException.
class DiscoveryFeedViewModelSpecialMapCollector(
    private val collector: FlowCollector<ObserveDiscoveryFeedUseCase.Result>
) : FlowCollector<Either<ObserveDiscoveryFeedUseCase.Result>> {
    /**
     * An exception thrown here escapes through upstream's collect, so one missing value ends the
     * whole collection rather than being skipped.
     */
    override suspend fun emit(value: Either<ObserveDiscoveryFeedUseCase.Result>) {
        val result = value.valueOrNull()!!
        collector.emit(result)
    }
}
