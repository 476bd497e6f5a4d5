// A stand-in for AppMetrica's screenshot module (io.appmetrica.analytics:analytics-screenshot), which
// no registry here serves: the shrunk-named types and member the app calls. No screenshot is seen.
package io.appmetrica.analytics.screenshot.impl

import android.app.ActivityManager

class d0

class m_2

class a0_2 {
    companion object {
        /** What the module learns from [activityManager] of a screenshot: nothing here. */
        @JvmStatic
        fun a(config: d0, module: a0_2, watcher: m_2, activityManager: ActivityManager): Any? = null
    }
}
