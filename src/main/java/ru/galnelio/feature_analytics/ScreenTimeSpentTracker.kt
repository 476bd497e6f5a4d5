package ru.galnelio.feature_analytics

import android.content.Intent
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam

interface ScreenTimeSpentTracker {
    /** The id of the current screen session, null before its first hit is sent. */
    val screenName: String?
    fun onScreenPaused()
    fun trackScreenTime(param: ScreenTimeSpentParam)
    /**
     * Lets the tracker respond when the screen receives a new Intent.
     */
    fun onNewIntent(intent: Intent?)
}
