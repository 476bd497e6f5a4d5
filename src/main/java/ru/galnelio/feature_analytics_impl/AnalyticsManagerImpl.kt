/*
 * Sends analytics to Firebase Analytics and AppMetrica, and batches feed hits so they are sent
 * periodically. Hits passed to sendHits go into a mutex-guarded set. A coroutine started at
 * construction on the injected scope wakes every ten seconds, drains the set and hands the
 * snapshot to the feed-hits use case. logEvent, sendShareHit and sendHits each launch on that same
 * scope, so callers do not wait for the work to finish.
 */
package ru.galnelio.feature_analytics_impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_analytics_impl.usecase.SendFeedHitsAnalyticsUseCase
import ru.galnelio.feature_analytics_impl.usecase.SendShareHitAnalyticsUseCase
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

@SuppressLint("MissingPermission")
class AnalyticsManagerImpl(
    internal val context: Context,
    private val scope: CoroutineScope,
    private val preferenceStorage: PreferenceStorage,
    private val flavorConfiguration: FlavorConfiguration,
    private val sendFeedHitsUseCase: SendFeedHitsAnalyticsUseCase,
    private val sendShareHitUseCase: SendShareHitAnalyticsUseCase,
) : AnalyticsManager {

    override val referrer = ReferrerImpl()

    private var screenName: String? = null

    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    /**
     * A set, so a hit equal to one already pending is kept only once per batch; it is read and
     * written only under hitsMutex.
     */
    private val pendingHits = mutableSetOf<FeedHitModel>()
    private val hitsMutex: Mutex = Mutex()

    /**
     * Starts as soon as the instance is built and loops until the scope is cancelled, so a queued
     * hit waits at most about one interval before a send is attempted.
     */
    private val hitsTimerJob = scope.launch {
        while (isActive) {
            delay(HITS_INTERVAL)
            checkUnsentHitsAndProceed()
        }
    }

    private suspend fun checkUnsentHitsAndProceed() {
        hitsMutex.withLock {
            if (pendingHits.isEmpty()) return

            // Snapshot then clear, so hits added later go to the next batch. The send runs while
            // the lock is still held, so a concurrent sendHits waits until it finishes.
            val hits = pendingHits.toList()
            pendingHits.clear()

            sendFeedHitsUseCase.executeCatching(hits)
        }
    }

    override fun setCurrentScreen(activity: Activity, screenName: String) {
        this.screenName = screenName
        firebaseAnalytics.setCurrentScreen(activity, this.screenName, null)
    }

    override fun sendHits(hits: ArrayList<FeedHitModel>) {
        scope.launch {
            hitsMutex.withLock {
                pendingHits.addAll(hits)
            }
        }
    }

    override fun logEvent(extras: Bundle?, eventName: String) {
        scope.launch {
            val themeMode = preferenceStorage.themeMode
            // Stored theme mode reported as the "dark_theme_mode" user property
            val darkThemeMode = when {
                // Example: 2 gives "enabled", -1 or 3 give "auto", and any other value, such as 1,
                // gives "disabled".
                themeMode == 2 -> "enabled"
                themeMode == -1 || themeMode == 3 -> "auto"
                else -> "disabled"
            }

            val bundle = Bundle()
            val params = HashMap<String, Any?>()

            params["dark_theme_mode"] = darkThemeMode
            firebaseAnalytics.setUserProperty("dark_theme_mode", darkThemeMode)

            // User id and the two user properties are cleared on every event, and the map sent to
            // AppMetrica carries the same null entries.
            params["user_date"] = null
            params["user_name"] = null
            firebaseAnalytics.setUserId(null)
            firebaseAnalytics.setUserProperty("user_date", null)
            firebaseAnalytics.setUserProperty("user_name", null)

            // Extras go into both the Firebase bundle and the AppMetrica map; an extra named
            // dark_theme_mode, user_date or user_name overwrites the value set above, but only in
            // the map.
            if (extras != null) {
                bundle.putAll(extras)
                for (key in extras.keySet()) {
                    params[key] = extras.get(key)
                }
            }

            firebaseAnalytics.logEvent(eventName, bundle)

            // Only the AppMetrica call is guarded; its failure is logged and does not undo the
            // Firebase event already logged.
            try {
                AppMetrica.reportEvent(eventName, params)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun sendShareHit(id: Long) {
        scope.launch {
            sendShareHitUseCase.executeCatching(id)
        }
    }

    /**
     * Tracked events carry only the event name and no extras.
     */
    override fun trackEvent(event: AnalyticsEvent) = logEvent(null, event.name)

    companion object {
        private val HITS_INTERVAL = 10.seconds
    }
}
