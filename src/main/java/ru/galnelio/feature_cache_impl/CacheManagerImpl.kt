/*
 * Reports the size of the app's cache, clears it, and schedules automatic clearing; the cache
 * covers the cache directories and one database file. The chosen automatic period lives in a state
 * flow seeded from preference storage, where it is kept as an ordinal, and each change is written
 * back there. Any period other than NEVER enqueues a unique periodic worker that runs only while
 * the device is idle, while NEVER cancels scheduled work. Clearing deletes the directories, wipes
 * the database through its repository, and then announces the event.
 */
package ru.galnelio.feature_cache_impl

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import kotlin.io.deleteRecursively
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.file.ktx.totalSize
import ru.galnelio.feature_cache.CacheManager
import ru.galnelio.feature_cache.DbCacheRepository
import ru.galnelio.feature_cache.cacheClearedEventBus.SetCacheClearedUseCase
import ru.galnelio.feature_cache.model.AutoClearCachePeriod
import ru.galnelio.feature_cache_impl.workManager.PeriodicClearCacheWorker
import ru.galnelio.feature_storage_preferences.PreferenceStorage

class CacheManagerImpl(
    private val context: Context,
    databaseName: String,
    private val dbCacheRepository: DbCacheRepository,
    private val setCacheClearedUseCase: SetCacheClearedUseCase,
    private val workManager: WorkManager,
    private val preferenceStorage: PreferenceStorage,
) : CacheManager {

    private companion object {
        val DEFAULT_PERIOD = AutoClearCachePeriod.THREE_DAYS
        const val CLEAR_CACHE_WORK_NAME = "periodic_clear_cache"
    }

    /**
     * Computed during construction. When no value is saved, the period falls back to
     * DEFAULT_PERIOD only in memory; nothing is persisted or scheduled until ensureDefaultPeriod
     * or setAutoClearPeriod runs.
     */
    private val mutablePeriod = MutableStateFlow(loadSavedPeriod() ?: DEFAULT_PERIOD)
    private val periodFlow = mutablePeriod.asStateFlow()

    /**
     * listOfNotNull drops externalCacheDir when external storage is unavailable.
     */
    private val cacheDirs = listOfNotNull(
        context.cacheDir,
        context.externalCacheDir,
        context.codeCacheDir,
    )

    private val databaseFile = context.getDatabasePath(databaseName)

    override fun getAutoClearPeriod() = periodFlow

    override suspend fun getCacheSizeFormatted(): String {
        // The database file is summed together with the cache directories; a zero total skips
        // formatting and yields "0".
        return withContext(Dispatchers.IO) {
            (listOf(databaseFile) + cacheDirs)
                .fold(0L) { size, file -> size + file.totalSize() }
                .takeIf { it > 0L }
                ?.let { size ->
                    val units = context.resources.getStringArray(R.array.size_units)
                    // Example: 1,572,864 bytes gives a base-1024 logarithm of about 2.06, so
                    // digitGroups is 2 and the result is "1.50" with units[2]. Below 1024 bytes,
                    // digitGroups is 0.
                    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
                    String.format("%.2f %s", size / 1024.0.pow(digitGroups), units[digitGroups])
                }
                ?: "0"
        }
    }

    /**
     * Order matters: the cleared event is sent only after both the directories and the database
     * are wiped, and a step that throws prevents it.
     */
    override suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            cacheDirs.forEach { it.deleteRecursively() }
            dbCacheRepository.clearDatabase()
            setCacheClearedUseCase.setCacheCleared()
        }
    }

    override fun setAutoClearPeriod(period: AutoClearCachePeriod) {
        // NEVER saves and publishes the period, then cancels every WorkManager request of the app.
        if (period == AutoClearCachePeriod.NEVER) {
            preferenceStorage.setWindowWidth(period.ordinal)
            mutablePeriod.value = period

            workManager.cancelAllWork()

            return
        }

        val constraints = Constraints.Builder()
            .setRequiresDeviceIdle(true)
            .build()

        val request = PeriodicWorkRequestBuilder<PeriodicClearCacheWorker>(period.duration)
            .setConstraints(constraints)
            .build()

        // Each call replaces the previously scheduled unique periodic request.
        workManager.enqueueUniquePeriodicWork(
            CLEAR_CACHE_WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            request,
        )

        preferenceStorage.setWindowWidth(period.ordinal)
        mutablePeriod.value = period
    }

    override fun ensureDefaultPeriod() {
        if (loadSavedPeriod() == null) {
            setAutoClearPeriod(DEFAULT_PERIOD)
        }
    }

    private fun loadSavedPeriod(): AutoClearCachePeriod? {
        val saved = preferenceStorage.getBannerCount()
        // Int.MIN_VALUE means no period has been stored yet
        if (saved == Int.MIN_VALUE) return null
        return AutoClearCachePeriod.entries[saved]
    }
}
