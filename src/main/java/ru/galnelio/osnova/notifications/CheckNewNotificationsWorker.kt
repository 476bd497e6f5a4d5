/*
 * Runs NotificationsCountUseCase in the background whenever the device has a network connection.
 * The companion object supplies the tag, repeat interval, zero initial delay and constraints used
 * to schedule it. WorkManager builds the worker through the assisted-injection Factory, which
 * passes in the context and parameters while the use case is injected.
 */
package ru.galnelio.osnova.notifications

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.Duration
import ru.galnelio.osnova.usecase.notification.NotificationsCountUseCase

class CheckNewNotificationsWorker @AssistedInject constructor(
	@Assisted context: Context,
	@Assisted params: WorkerParameters,
	private val notificationsCountUseCase: NotificationsCountUseCase
) : CoroutineWorker(context, params) {

	@AssistedFactory
	interface Factory {
		fun create(context: Context, params: WorkerParameters): CheckNewNotificationsWorker
	}

	companion object {
		val WORK_TAG = CheckNewNotificationsWorker::class.java.canonicalName.toString()

		/**
		 * Uses the smallest interval WorkManager permits for periodic work.
		 */
		val REPEAT_INTERVAL: Duration = Duration.ofMillis(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS)

		val INITIAL_DELAY: Duration = Duration.ZERO

		val CONSTRAINTS: Constraints = Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build()
	}

	/**
	 * The use case's result is discarded. Any Exception maps to failure; otherwise the run reports
	 * success.
	 */
	override suspend fun doWork(): Result {
		return try {
			notificationsCountUseCase.execute(Unit)
			Result.success()
		} catch (e: Exception) {
			Result.failure()
		}
	}
}
