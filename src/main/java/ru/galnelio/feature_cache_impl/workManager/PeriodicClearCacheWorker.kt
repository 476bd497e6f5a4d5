/*
 * Runs a WorkManager job that clears the cache through the injected CacheManager on the IO
 * dispatcher and reports success or failure. Dagger assisted injection supplies the CacheManager,
 * and WorkManager supplies the context and parameters through Factory.
 */
package ru.galnelio.feature_cache_impl.workManager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.feature_cache.CacheManager

class PeriodicClearCacheWorker @AssistedInject constructor(
    private val cacheManager: CacheManager,
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                cacheManager.clearCache()
                Result.success()
            } catch (throwable: Throwable) {
                // Every throwable from clearCache ends as a failure result rather than a retry, so
                // WorkManager does not retry this run.
                Result.failure()
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(context: Context, workerParameters: WorkerParameters): PeriodicClearCacheWorker
    }
}
