/*
 * Forwards each screen-time report it receives straight to the injected tracker, adding no
 * filtering, buffering or transformation of its own.
 */
package ru.galnelio.feature_analytics_impl.delegate

import ru.galnelio.feature_analytics.ScreenTimeSpentTracker
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam

class ScreenTimeSpentDelegateImpl(
    private val tracker: ScreenTimeSpentTracker
) : ScreenTimeSpentDelegate {
    override fun onScreenTimeSpent(param: ScreenTimeSpentParam) {
        tracker.trackScreenTime(param)
    }
}
