/*
 * Builds WorkManager workers by class name. Three worker classes are mapped to their injected
 * factories, and each receives the app context and worker parameters unchanged. Any other name
 * yields null.
 */
package ru.galnelio.osnova.di.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import ru.galnelio.feature_cache_impl.workManager.PeriodicClearCacheWorker
import ru.galnelio.osnova.modules.offline.OfflineWorker
import ru.galnelio.osnova.notifications.CheckNewNotificationsWorker

/**
 * Кастомная фабрика Worker'ов
 */
class CustomWorkerFactory @Inject constructor(
    private val clearCache: PeriodicClearCacheWorker.Factory,
    private val offline: OfflineWorker.Factory,
    private val checkNewNotifications: CheckNewNotificationsWorker.Factory
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context, workerClassName: String, workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Names are matched against fully qualified JVM class names. Returning null lets
        // WorkManager fall back to its default reflection-based creation.
        return when (workerClassName) {
            PeriodicClearCacheWorker::class.java.name ->
                clearCache.create(appContext, workerParameters)
            OfflineWorker::class.java.name -> offline.create(appContext, workerParameters)
            CheckNewNotificationsWorker::class.java.name -> checkNewNotifications.create(appContext, workerParameters)
            else -> null
        }
    }
}
