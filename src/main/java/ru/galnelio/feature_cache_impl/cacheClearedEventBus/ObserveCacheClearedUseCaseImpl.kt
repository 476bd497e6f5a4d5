/*
 * Gives callers the event bus's stream of cache-cleared signals; every call returns that bus's
 * eventsFlow value instead of building a new flow.
 */
package ru.galnelio.feature_cache_impl.cacheClearedEventBus

import ru.galnelio.feature_cache.cacheClearedEventBus.CacheClearedEventBus
import ru.galnelio.feature_cache.cacheClearedEventBus.ObserveCacheClearedUseCase

class ObserveCacheClearedUseCaseImpl(private val eventBus: CacheClearedEventBus) : ObserveCacheClearedUseCase {
    override operator fun invoke() = eventBus.eventsFlow
}
