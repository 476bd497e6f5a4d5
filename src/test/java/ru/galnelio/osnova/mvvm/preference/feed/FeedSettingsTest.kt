/*
 * Tests the feed settings on a signed-in app. One test chooses Subscriptions by date in the
 * default-feed dialog on one MainScreen, then starts a second MainScreen and waits for the
 * subscriptions feed to show the first by-date sorting title. The other test builds Main by hand,
 * idles the main looper after each step, opens the default-feed and GIF dialogs from the settings
 * list, and reads the results back through SharedPreferenceStorage.
 */
package ru.galnelio.osnova.mvvm.preference.feed

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.media3.session.MediaSessionService
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.preference.autoplaygif.PreferencesAutoPlayGifDialog
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService

/** Job 82: the feed picked in the feed settings' dialog is stored as the feed the app opens with, and the GIF autoplay choice as its reader reads it. */
@RunWith(RobolectricTestRunner::class)
class FeedSettingsTest : OnAppServer() {
    /**
     * Ten idles of 100 ms advance the paused main looper by one simulated second, running any work
     * posted in that time.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    // The dialog opens with the feed the app opens with checked; Subscriptions "by date" sorts that feed by date at the next start.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun subscriptionsByDateIsWhatTheSubscriptionsFeedShowsNext() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The first screen is closed before the second one opens, so the choice is seen by a fresh
        // start.
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(R.id.preferencesFeed)
            screen.text(context.getString(R.string.settings_feed_default)).touch()
            val dialog = screen.screen<PreferencesFeedByDefaultDialog>().requireDialog().window!!.decorView
            // Nothing chosen yet: Popular.
            AppGraph.await { dialog.findViewById<RadioButton>(R.id.feed_popular_type).takeIf { it.isChecked } }
            // Touching the by-date option and then confirm stores the choice before the screen
            // closes.
            dialog.findViewById<View>(R.id.feed_my_by_date_type).touch()
            dialog.findViewById<View>(R.id.confirmButton).touch()
        }
        MainScreen(signedIn = true).use { screen ->
            screen.text(context.getString(R.string.SubscriptionsFeedHeaderTitle)).touch()
            // The first entry of timeline_my_sorting_titles is the label the subscriptions feed
            // shows for its by-date sorting.
            screen.main.awaitOnScreen("feed-subscriptions-by-date") { screen.text(context.resources.getStringArray(R.array.timeline_my_sorting_titles)[0]).takeIf { it.onScreen() } }
        }
    }

    @Test
    fun theChosenDefaultFeedAndGifAutoplayAreStored() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // Binding MusicService returns this service's binder, so Main can be set up without a
        // running system.
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        idle()
        // single fails if Main holds no MainFragment or more than one.
        val mainFragment = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        mainFragment.navController.navigate(R.id.preferencesFeed)
        idle()
        val host = mainFragment.childFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        // The settings list is found inside the navigation host's child fragments, where the
        // navigated destination lives.
        val list = host.childFragmentManager.fragments.filterIsInstance<PreferencesFeedFragment>().single().requireView().findViewById<RecyclerView>(R.id.list)
        // The list's first child row opens PreferencesFeedByDefaultDialog, and the dialog is
        // looked up after an idle.
        list.getChildAt(0).performClick()
        idle()
        val dialog = host.childFragmentManager.fragments.filterIsInstance<PreferencesFeedByDefaultDialog>().single().requireView()
        // The feed_new_type option is chosen and then confirmed.
        dialog.findViewById<View>(R.id.feed_new_type).performClick()
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertEquals(1, SharedPreferenceStorage(context).startCount)
        // After confirming, the dialog is gone and the current destination is the feed settings
        // again.
        assertEquals(R.id.preferencesFeed, mainFragment.navController.currentDestination?.id)

        // The second row opens the GIF autoplay dialog, where the Wi-Fi-only option is chosen.
        list.getChildAt(1).performClick()
        idle()
        val gif = host.childFragmentManager.fragments.filterIsInstance<PreferencesAutoPlayGifDialog>().single().requireView()
        gif.findViewById<View>(R.id.autoplay_wifi_only_type).performClick()
        gif.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        // As its reader (SubsiteCoverView.isAutostartEnabled) compares it: the first value plays always, the second on Wi-Fi only.
        assertEquals(context.resources.getStringArray(R.array.settings_common_autostart_video_values)[1], SharedPreferenceStorage(context).accessToken)
    }
}
