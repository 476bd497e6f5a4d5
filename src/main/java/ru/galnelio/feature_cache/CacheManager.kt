/*
 * Contract for reporting cache size, clearing the cache, and managing the observable automatic
 * clearing period, including its default setup.
 */
package ru.galnelio.feature_cache

import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.feature_cache.model.AutoClearCachePeriod

interface CacheManager {

    fun getAutoClearPeriod(): StateFlow<AutoClearCachePeriod?>
    fun setAutoClearPeriod(period: AutoClearCachePeriod)

    suspend fun getCacheSizeFormatted(): String
    suspend fun clearCache()

    fun ensureDefaultPeriod()
}
