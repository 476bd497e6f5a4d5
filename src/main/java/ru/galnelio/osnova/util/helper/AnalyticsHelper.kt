/*
 * Sends analytics events to Firebase and, when a key is configured, to AppMetrica. initialize must
 * run first: until it does, the Firebase instance and the DateHelper are null, and the safe calls
 * skip Firebase reporting and date formatting. Each logEvent call starts a worker thread. The
 * worker reads the stored dark-theme setting and the Auth user, sets Firebase user properties from
 * them, merges the caller's bundle and reports the event. trackScreen records the current screen,
 * which appears only in the local log line, and then logs a screen_view event through logEvent.
 */
package ru.galnelio.osnova.util.helper

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import java.util.Locale
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.util.LOG
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import timber.log.Timber

object AnalyticsHelper {
    /**
     * Set by initialize. While it is null, every Firebase call below does nothing.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var dateHelper: DateHelper? = null
    private var currentScreen: String? = null
    /**
     * Screens listed here are skipped by trackScreen: they do not change currentScreen and log no
     * screen_view.
     */
    private val ignoredScreens = listOf("SingleRootFragment")

    fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        dateHelper = DateHelper(context)
    }

    /**
     * Логгируем событие аналитики
     * @param eventName Название события
     * @param bundle additional event parameters
     */
    fun logEvent(eventName: String, bundle: Bundle? = null) {
        LOG.log("ANALYTICS", String.format(Locale.getDefault(), "logEvent: %s, screen: %s, bundle %s", eventName, currentScreen, bundle?.toString()))

        // A new thread is started on every call, so events from separate calls have no guaranteed
        // reporting order.
        Thread(Runnable {
            val preferences = SharedPreferencesHelper.getInstance()
            // The default used when nothing is stored depends on the SDK level: FOLLOW_SYSTEM on
            // Android Q and later, otherwise NO.
            val currentNightMode = preferences.getIntPref(
                SharedPreferencesEnumApp.APP_DARK_THEME,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
            // AUTO_BATTERY also counts as following the system, so both values report as "auto".
            val followSystem = currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    || currentNightMode == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY

            // Mapping: MODE_NIGHT_YES gives "enabled", FOLLOW_SYSTEM or AUTO_BATTERY gives "auto",
            // and any other value, including NO, gives "disabled".
            val currentNightModeReadable = when {
                currentNightMode == AppCompatDelegate.MODE_NIGHT_YES -> "enabled"
                followSystem -> "auto"
                else -> "disabled"
            }

            // eventBundle carries only the caller's keys to Firebase, which receives theme and
            // user data as user properties instead. params carries all of them to AppMetrica.
            val eventBundle = Bundle()
            val params = HashMap<String, Any?>()
            params["dark_theme_mode"] = currentNightModeReadable
            firebaseAnalytics?.setUserProperty("dark_theme_mode", currentNightModeReadable)

            // A created value of 0, also used when there is no subsite, means user_date is left
            // out entirely.
            val date = Auth.instance.subsiteFlow.value?.created ?: 0L
            if (Auth.instance.isLoggedIn()) {
                if (date != 0L) params["user_date"] = dateHelper?.formatDate(date)
                params["user_name"] = Auth.instance.subsiteFlow.value?.name
                firebaseAnalytics?.setUserId(Auth.instance.subsiteFlow.value?.id.toString())
                if (date != 0L) firebaseAnalytics?.setUserProperty("user_date", dateHelper?.formatDate(date))
                firebaseAnalytics?.setUserProperty("user_name", Auth.instance.subsiteFlow.value?.name)
            } else {
                // When logged out, the explicit nulls clear any user id and properties that
                // Firebase kept from an earlier logged-in event.
                params["user_date"] = null
                params["user_name"] = null
                firebaseAnalytics?.setUserId(null)
                firebaseAnalytics?.setUserProperty("user_date", null)
                firebaseAnalytics?.setUserProperty("user_name", null)
            }

            if (bundle != null) {
                eventBundle.putAll(bundle)

                // Caller keys are copied after the built-in entries, so a key such as "user_name"
                // replaces the value in params.
                val it = bundle.keySet().iterator()
                while (it.hasNext()) {
                    val key = it.next()
                    params[key] = bundle[key]
                }
            }

            firebaseAnalytics?.logEvent(eventName, eventBundle)

            // AppMetrica reporting is skipped when the key is null or empty. A failure there is
            // logged and does not end the thread.
            if (!AppConfiguration.instance.yandexMetricaKey.isNullOrEmpty()) {
                try {
                    YandexMetrica.reportEvent(eventName, params)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }).start()
    }

    fun trackScreen(activity: Activity, screenName: String) {
        if (!ignoredScreens.contains(screenName)) {
            currentScreen = screenName
            firebaseAnalytics?.setCurrentScreen(activity, screenName, null)
            logEvent("screen_view")
        }
    }
}
