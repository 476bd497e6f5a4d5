/*
 * Broadcasts cache-cleared signals through a shared flow with no replay or buffer, so subscribers
 * joining later never see earlier signals.
 */
package ru.galnelio.feature_cache_impl.cacheClearedEventBus

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.galnelio.feature_cache.cacheClearedEventBus.CacheClearedEventBus

class CacheClearedEventBusImpl : CacheClearedEventBus {
    private val events = MutableSharedFlow<Unit>()

    override val eventsFlow = events
    /**
     * With no collectors the signal is dropped at once; otherwise emit suspends until every
     * current collector has taken it.
     */
    override suspend fun emitCacheCleared() {
        events.emit(Unit)
    }
}
