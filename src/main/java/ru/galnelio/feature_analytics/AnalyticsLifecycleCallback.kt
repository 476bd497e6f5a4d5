/*
 * Base for app-wide activity lifecycle listeners in which every callback does nothing. All but
 * onActivityResumed are final, so subclasses can hook only resume and must supply
 * onAppForegrounded.
 */
package ru.galnelio.feature_analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class AnalyticsLifecycleCallback : Application.ActivityLifecycleCallbacks {
    abstract fun onAppForegrounded()
    override fun onActivityResumed(activity: Activity) {}
    final override fun onActivityPaused(activity: Activity) {}
    final override fun onActivityStopped(activity: Activity) {}
    final override fun onActivityDestroyed(activity: Activity) {}
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    final override fun onActivityStarted(activity: Activity) {}
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
