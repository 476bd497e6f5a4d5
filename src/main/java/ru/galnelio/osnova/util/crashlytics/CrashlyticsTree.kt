/*
 * Forwards Timber logs at INFO or above to Firebase Crashlytics. Logs without a throwable become
 * breadcrumb lines, and logs with one set custom keys and record the exception.
 */
package ru.galnelio.osnova.util.crashlytics

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun isLoggable(priority: Int): Boolean = priority >= Log.INFO

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        if (t == null) firebaseCrashlytics.log(
            "PRIORITY:" + priority + " TAG:" + tag + " MESSAGE:" + message
        )
        else {
            // Each call overwrites these keys, so they describe only the most recent recorded
            // exception.
            firebaseCrashlytics.setCustomKey("priority", priority.toString())
            firebaseCrashlytics.setCustomKey("tag", tag.toString())
            firebaseCrashlytics.setCustomKey("message", message)
            firebaseCrashlytics.recordException(t)
        }
    }

    companion object
}
