/*
 * Forwards a cache-cleared signal to the event bus, suspending for as long as the bus's
 * emitCacheCleared does before returning.
 */
package ru.galnelio.feature_cache_impl.cacheClearedEventBus

import ru.galnelio.feature_cache.cacheClearedEventBus.CacheClearedEventBus
import ru.galnelio.feature_cache.cacheClearedEventBus.SetCacheClearedUseCase

class SetCacheClearedUseCaseImpl(private val eventBus: CacheClearedEventBus) : SetCacheClearedUseCase {
    override suspend fun setCacheCleared() {
        eventBus.emitCacheCleared()
    }
}
