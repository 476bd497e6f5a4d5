/*
 * Hilt-built application that hands injected services to its base class: a lazily built analytics
 * callback, a background listener tied to the WebSocket, a WorkManager configuration using the
 * injected worker factory, and the preference storage. Topic subscription is renewed after the
 * base class's database reset.
 */
package ru.galnelio.osnova

import android.util.Log
import androidx.work.Configuration
import com.galnelio.app_debug.DebugConfig
import com.galnelio.app_debug.DebugFeatures
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_analytics.AnalyticsLifecycleCallback
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics_impl.AnalyticsLifecycleCallbackImpl
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.di.worker.CustomWorkerFactory
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.util.BackgroundManager
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO

@HiltAndroidApp(BaseApplication::class)
class MainApplication : Hilt_MainApplication(), Configuration.Provider {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // Forces initialization of the debug objects
        DebugConfig
        DebugFeatures
        DebugFeatures.Auth
    }

    /**
     * Wrapped in Lazy so Notifications is only built when resetDatabaseIfRequested calls get.
     */
    @Inject
    lateinit var notifications: Lazy<Notifications>

    @set:Inject
    lateinit var webSocketIO: WebSocketIO

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration

    @Inject
    lateinit var storage: PreferenceStorage

    @Inject
    lateinit var customWorkerFactory: CustomWorkerFactory

    /**
     * Lazy, so analyticsManager is read after injection rather than during construction, when the
     * lateinit fields are still unset.
     */
    private val analyticsLifecycleCallback: AnalyticsLifecycleCallback by lazy {
        AnalyticsLifecycleCallbackImpl(this, analyticsManager, AppConfiguration.instance.yandexMetricaKey)
    }

    override fun getAnalyticsCallback() = analyticsLifecycleCallback

    /**
     * Each access builds a new Configuration that logs only errors.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().apply {
            setMinimumLoggingLevel(Log.ERROR)
            setWorkerFactory(customWorkerFactory)
        }.build()

    /**
     * The JvmName rename keeps this property's getter from clashing on the JVM with the
     * getBackgroundListener() override below.
     */
    @get:JvmName("lazyBackgroundListener")
    private val backgroundListener: BackgroundManager.Listener by lazy {
        AppBackgroundListener(this)
    }

    override fun getBackgroundListener() = backgroundListener

    override val preferenceStorage: PreferenceStorage get() = storage

    override fun resetDatabaseIfRequested() {
        super.resetDatabaseIfRequested()

        // Runs after the base reset, so the topic subscription follows it.
        notifications.get().subscribeTopics(true)
    }
}
