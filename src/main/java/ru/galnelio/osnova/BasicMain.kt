/*
 * Base main activity that publishes app shortcuts, shows in-app toast events and counts the launch
 * when it is created, and starts notification polling for a logged-in user. Hilt injects the
 * configuration, messenger, auth, analytics and toast objects. The view model supplies the session
 * helper, auth and the executor. Polling runs in the foreground on that executor and in the
 * background as a unique periodic WorkManager job. The toast scope and the poll task are both
 * cancelled in onDestroy.
 */
package ru.galnelio.osnova

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.BuildConfiguration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.messenger.Messenger
import ru.galnelio.osnova.notifications.CheckNewNotificationsWorker
import ru.galnelio.osnova.toast.InAppToast

abstract class BasicMain : Hilt_BasicMain(R.layout.activity_main) {
    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration
    @Inject
    lateinit var buildConfiguration: BuildConfiguration
    @Inject
    lateinit var messenger: Messenger
    @Inject
    lateinit var auth: Auth
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    @Inject
    lateinit var inAppToast: InAppToast

    /**
     * MainScope runs on the main thread, so toasts are shown on the UI thread. It is cancelled in
     * onDestroy and cannot launch again after that.
     */
    val scope = MainScope()

    protected val mainModel by viewModels<BasicMainModel>()

    /**
     * Kept so onDestroy can stop the repeating poll; it stays null when the user is not logged in.
     */
    private var pollTask: ScheduledFuture<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails early if the build configuration was not injected
        buildConfiguration

        // Read once, so the shortcut list matches the login state at creation.
        val isLoggedIn = auth.isLoggedIn()
        getSystemService(ShortcutManager::class.java)?.let { shortcutManager ->
            val notifications = ShortcutInfo.Builder(this, "id1")
                .setShortLabel(getString(R.string.notifications))
                .setLongLabel(getString(R.string.notifications))
                .setRank(1)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_notifications))
                .setIntent(
                    Intent("ru.galnelio.osnova.appshortcuts.NOTIFICATIONS", null, this, Main::class.java)
                        .putExtras(bundleOf("app_shortcut_intent_key" to "ru.galnelio.osnova.appshortcuts"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                .build()
            val favorites = ShortcutInfo.Builder(this, "id2")
                .setShortLabel(getString(R.string.title_favorites))
                .setLongLabel(getString(R.string.title_favorites))
                .setRank(0)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_bookmark))
                .setIntent(
                    Intent("ru.galnelio.osnova.appshortcuts.FAVORITES", null, this, Main::class.java)
                        .putExtras(bundleOf("app_shortcut_intent_key" to "ru.galnelio.osnova.appshortcuts"))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                .build()
            // Replaces all dynamic shortcuts on every creation. A logged-in user gets
            // notifications and favorites, and others get only notifications. Rank 0 places
            // favorites before notifications.
            shortcutManager.setDynamicShortcuts(
                if (isLoggedIn) listOf(notifications, favorites) else listOf(notifications)
            )
        }

        scope.launch {
            // Each toast event is shown as a default toast until the scope is cancelled.
            inAppToast.events.collect {
                showDefaultToast(it.message)
            }
        }

        // Counted on every creation, before the login check, so logged-out launches are counted
        // too.
        mainModel.sessionHelper.preferences.incrementLaunchCount()

        // Logged-out users get neither foreground polling nor the background job.
        if (!mainModel.auth.isLoggedIn()) return

        val starter = NotificationCountStarter(mainModel)
        // The first run is immediate. After that, each run starts one minute after the previous
        // one finishes, and a run that throws stops all later runs. The task is cancelled in
        // onDestroy, so each activity instance has at most one poll on the executor.
        pollTask = mainModel.executor.scheduleWithFixedDelay(starter, 0L, 1L, TimeUnit.MINUTES)
        // Outside the app, WorkManager refreshes the counter every 15 minutes while online.
        with(CheckNewNotificationsWorker) {
            // KEEP leaves an already enqueued job with this tag untouched, so creating the
            // activity again does not restart its schedule.
            WorkManager.getInstance(this@BasicMain).enqueueUniquePeriodicWork(WORK_TAG, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<CheckNewNotificationsWorker>(REPEAT_INTERVAL).setInitialDelay(INITIAL_DELAY).setConstraints(CONSTRAINTS).addTag(WORK_TAG).build())
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        scope.cancel()
        // Passing false lets a poll that is already running finish; only later runs are prevented.
        pollTask?.cancel(false)
    }

    override fun onResume() {
        super.onResume()

        // Fails early if the build configuration was not injected
        buildConfiguration
    }

    companion object
}
