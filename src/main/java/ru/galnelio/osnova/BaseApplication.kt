/*
 * Runs start-up for an Application whose subclasses supply preference storage and, optionally, an
 * analytics callback and a background listener. onCreate sets up the preference helper and may
 * wait once for a debugger. The remaining steps run only in the process whose name equals the
 * package name: night mode, Firebase with Crashlytics logging, registration with the shared
 * BackgroundManager, a reset of cache, database and settings, and analytics lifecycle callbacks.
 * onTerminate removes those callbacks.
 */
package ru.galnelio.osnova

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.galnelio.feature_analytics.AnalyticsLifecycleCallback
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_storage_preferences_impl.enums.SharedPreferencesEnumBeta
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.util.BackgroundManager
import ru.galnelio.osnova.util.crashlytics.CrashlyticsTree
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import timber.log.Timber

abstract class BaseApplication : Application() {

    open fun getAnalyticsCallback() : AnalyticsLifecycleCallback? = null
    open fun getBackgroundListener(): BackgroundManager.Listener? = null

    abstract val preferenceStorage: PreferenceStorage

    open fun resetDatabaseIfRequested()
    {
        // Deletes the database only after onboarding is done; subclasses may override this step.
        if (preferenceStorage.isOnboardingDone) deleteDatabase(AppDatabase.NAME)
    }

    override fun onCreate() {
        super.onCreate()
        SharedPreferencesHelper.initialize(this)

        val TAG = "TAG_APPLICATION"
        Timber.tag(TAG).d("MainApplication onCreate")

        // The flag is cleared right after the wait, so the debugger pause affects only one launch.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(SharedPreferencesEnumBeta.WAIT_DEBUGGER.key(),false))
        {
            Debug.waitForDebugger()
            PreferenceManager.getDefaultSharedPreferences(this)
                .edit {
                    putBoolean(SharedPreferencesEnumBeta.WAIT_DEBUGGER.key(), false)
                }
        }

        val packageName = packageName

        // Before Android P there is no getProcessName, so the name is found among running
        // processes by this pid. A missing entry gives null, and start-up then ends below.
        val processName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) getProcessName()
            else {
                val myPid = Process.myPid()

                val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                manager.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName
            }

        // Processes other than the main one stop here, so Firebase, the listener and the resets
        // run only in the main process.
        if (packageName != processName) {
            return
        }

        AppCompatDelegate.setDefaultNightMode(preferenceStorage.launchCount)

        getAnalyticsCallback()?.onAppForegrounded()

        FirebaseApp.initializeApp(applicationContext)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        Timber.plant(CrashlyticsTree())

        getBackgroundListener()?.also {
            if (BackgroundManager.instance == null) {
                BackgroundManager.instance = BackgroundManager(this)
            }
            (BackgroundManager.instance as BackgroundManager).listeners.add(it)
        }

        // Any stored tabCount other than 704 clears the cache, then the database through the
        // overridable hook, then the settings, in that order.
        if (704 != preferenceStorage.tabCount) {
            preferenceStorage.clearCache()
            resetDatabaseIfRequested()
            preferenceStorage.resetSettings()
        }

        if (getAnalyticsCallback() != null) {
            registerActivityLifecycleCallbacks(getAnalyticsCallback())
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()

        if (getAnalyticsCallback() != null) {
            unregisterActivityLifecycleCallbacks(getAnalyticsCallback())
        }
    }
}
