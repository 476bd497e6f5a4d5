/*
 * Exposes the cache-cleared notifications as a shared flow to observe.
 */
package ru.galnelio.feature_cache.cacheClearedEventBus

import kotlinx.coroutines.flow.SharedFlow

interface ObserveCacheClearedUseCase {
    operator fun invoke(): SharedFlow<Unit>
}
