/*
 * Opens the cache settings on a signed-in main screen, taps the auto-clear row to open
 * AutoClearCacheDialog, and picks one week. It then checks that the row shows "One week" below its
 * title.
 */
package ru.galnelio.osnova.mvvm.preference.cache

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.preference.cache.autoClearCacheDialog.AutoClearCacheDialog
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.touch

/** Job 86: the cache settings' auto-clear row names the period chosen in its dialog in words, under its title. */
@RunWith(RobolectricTestRunner::class)
class CacheSettingsTest : OnAppServer() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAutoClearRowNamesThePeriodChosenInItsDialog() = MainScreen(signedIn = true).use { screen ->
        val title = screen.main.getString(R.string.settings_cache_title)
        // Navigating through the home NavController opens the cache settings directly.
        screen.home.navController.navigate(R.id.preferencesCache)
        val list = screen.screen<PreferencesCacheFragment>().requireView().findViewById<View>(R.id.list)
        // Text is searched within the list view only, so a matching title elsewhere on screen is
        // not touched.
        screen.text(title, list).touch()
        // The dialog's decor view limits the next text search to the dialog's own window.
        val dialog = screen.screen<AutoClearCacheDialog>().requireDialog().window!!.decorView
        screen.text(screen.main.getString(R.string.settings_cache_one_week), dialog).touch()
        val period = screen.main.awaitOnScreen("cache-auto-clear") { screen.text("One week", list).takeIf { it.onScreen() } }
        // The row reads title first, its period under it.
        assertTrue(screen.text(title, list).bottom <= period.top)
    }
}
