/*
 * Decides per feed item when a view hit is sent, keeping each item's last visibility state in a
 * map guarded by a mutex. Every track call launches a coroutine, so the map update and the send
 * both run inside the lock.
 */
package ru.galnelio.feature_analytics_impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.FeedViewsTracker
import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_analytics_impl.settings.AnalyticsSettings

/**
 * An item counts as a view each time at least half of it comes on screen; while it stays there it
 * is not counted again.
 */
class FeedViewsTrackerImpl(
    private val coroutineScope: CoroutineScope,
    private val analyticsManager: AnalyticsManager,
    private val analyticsSettings: AnalyticsSettings
) : FeedViewsTracker {

    enum class AppearingState { APPEARED, HIDDEN }

    private val states = HashMap<FeedHitModel, AppearingState>()
    private val mutex = Mutex()

    override fun track(model: FeedHitModel, state: FeedViewsTracker.State) {
        val appearing = if (state.visibilityPercentage >= 50) AppearingState.APPEARED else AppearingState.HIDDEN
        coroutineScope.launch {
            mutex.withLock {
                // put returns the previous state, so a hit is sent only on the change from absent
                // or HIDDEN to APPEARED. For example, the readings 60%, 80%, 20%, 70% send two
                // hits.
                if (states.put(model, appearing) != AppearingState.APPEARED && appearing == AppearingState.APPEARED) {
                    analyticsManager.sendHits(arrayListOf(model))
                }
            }
        }
    }
}
