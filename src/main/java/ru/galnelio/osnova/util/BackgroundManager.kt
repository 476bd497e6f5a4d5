/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, and
 * notifies registered listeners on each transition. A pause schedules a delayed task that marks
 * the app backgrounded, and a resume within that delay cancels it, so moving between activities
 * does not fire onBackground. Listener exceptions are caught and logged, so one failing listener
 * does not stop the rest.
 */
package ru.galnelio.osnova.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler


import ru.galnelio.osnova.BaseApplication

class BackgroundManager (application: BaseApplication): Application.ActivityLifecycleCallbacks {
    var pendingPauseTask : Runnable? = null
    /**
     * Starts true so the first resumed activity reports a foreground transition.
     */
    var inBackground = true
    val listeners: MutableList<Listener> = ArrayList()
    val handler = Handler()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        if (!inBackground) {
            if (pendingPauseTask == null) {
                pendingPauseTask = Runnable {
                    inBackground = true
                    pendingPauseTask = null
                    for (l in listeners) {
                        try {
                            l.onBackground()
                        } catch (e: Exception) {
                            e.toString().l()
                        }
                    }
                }
                // Example: activity A pauses at t=0 and activity B resumes at t=200 ms; the task
                // is removed before its 500 ms delay ends, so no background event fires.
                handler.postDelayed(pendingPauseTask!!, 500)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        pendingPauseTask?.let {
            handler.removeCallbacks(it)
            pendingPauseTask = null
        }
        if (inBackground) {
            inBackground = false
            for (l in listeners) {
                try {
                    l.onForeground()
                } catch (e: Exception) {
                    e.toString().l()
                }
            }
            "app went foreground".l()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    interface Listener {
        fun onBackground()
        fun onForeground()
    }

    companion object {
        var instance: BackgroundManager? = null
    }
}
