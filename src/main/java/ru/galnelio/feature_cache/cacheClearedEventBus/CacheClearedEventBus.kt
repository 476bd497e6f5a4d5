/*
 * Broadcasts cache-cleared notifications to subscribers through a shared flow.
 */
package ru.galnelio.feature_cache.cacheClearedEventBus

import kotlinx.coroutines.flow.SharedFlow

interface CacheClearedEventBus {
    val eventsFlow: SharedFlow<Unit>

    suspend fun emitCacheCleared()
}
