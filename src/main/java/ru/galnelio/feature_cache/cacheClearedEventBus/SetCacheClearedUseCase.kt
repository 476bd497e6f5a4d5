/*
 * Announces that the cache has been cleared, suspending while doing so.
 */
package ru.galnelio.feature_cache.cacheClearedEventBus

interface SetCacheClearedUseCase {
    suspend fun setCacheCleared()
}
