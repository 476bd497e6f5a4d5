/*
 * Connects app lifecycle events to analytics. When the app comes to the foreground, it activates
 * AppMetrica with the given key and turns on activity auto-tracking. Each time an activity
 * resumes, it reports that activity's simple class name to the manager as the current screen.
 */
package ru.galnelio.feature_analytics_impl

import android.app.Activity
import android.app.Application
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import ru.galnelio.feature_analytics.AnalyticsLifecycleCallback
import ru.galnelio.feature_analytics.AnalyticsManager

class AnalyticsLifecycleCallbackImpl(
    private val application: Application,
    private val analyticsManager: AnalyticsManager,
    private val apiKey: String?,
) : AnalyticsLifecycleCallback() {
    override fun onAppForegrounded() {
        // A null or blank key skips activation entirely, so AppMetrica is never activated or set
        // to auto-track.
        if (apiKey.isNullOrBlank()) return

        val config = AppMetricaConfig.newConfigBuilder(apiKey).build()
        AppMetrica.activate(application.applicationContext, config)
        AppMetrica.enableActivityAutoTracking(application)
    }

    override fun onActivityResumed(activity: Activity) {
        analyticsManager.setCurrentScreen(activity, activity::class.java.simpleName)
    }
}
