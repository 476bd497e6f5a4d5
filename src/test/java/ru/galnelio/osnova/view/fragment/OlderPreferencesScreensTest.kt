/*
 * Shows preference fragments that no menu reaches by adding each one over Main's home fragment
 * with MainScreen.open. Each test then checks titles and switch states and takes a screenshot.
 * Every test builds its own MainScreen in a use block, which closes it at the end. The fixed size
 * and density qualifiers, together with native graphics, give every screenshot the same screen.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.PreferencesOfflineFragment
import ru.galnelio.osnova.mvvm.model.OfflineModel
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch

/** The older notification, theme and offline settings (nothing in the build opens them): added over Main, they show their sections and switches. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class OlderPreferencesScreensTest : OnAppServer() {
    /**
     * Hides home and adds the fragment over the whole content area in one commitNow. It then idles
     * the main looper, so work the fragment posted while starting runs before the checks.
     */
    private fun MainScreen.open(fragment: OsnovaPreferencesFragment) {
        main.supportFragmentManager.beginTransaction().hide(home).add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun notificationsShowTheCentreAndPushSwitches() = MainScreen(signedIn = true).use { screen ->
        val settings = PreferencesNotificationsFragment()
        screen.open(settings)
        val root = settings.requireView()

        assertTrue(screen.text(screen.main.getString(R.string.settings_notifications), root).isSeen())
        assertTrue(screen.text(screen.main.getString(R.string.settings_notifications_section_notification_center_title), root).isSeen())
        assertTrue(screen.text(screen.main.getString(R.string.settings_notifications_section_push_title), root).isSeen())
        // Five centre switches and seven push ones, each set from the account's stored flags (replies: centre 4).
        val switches = root.all().filterIsInstance<SwitchCompat>().toList()
        // 5 centre switches plus 7 push switches make 12.
        assertEquals(12, switches.size)
        // Compared with the flag stored in Notifications rather than a fixed value, so the check
        // holds whatever the account has set.
        assertEquals(Notifications.getInstance().hasNotificationsFlag(4), switches[0].isChecked)
        screen.screenshot("preferences-notifications-old")
    }

    @Test
    fun themeShowsTheDarkAndSystemChoices() = MainScreen(signedIn = false).use { screen ->
        val settings = PreferencesThemeFragment()
        screen.open(settings)
        val root = settings.requireView()

        assertTrue(screen.text(screen.main.getString(R.string.settings_theme_auto_system), root).isSeen())
        // The system choice is the default from Android 10 on, so it is on and the dark switch is off and disabled.
        val switches = root.all().filterIsInstance<SwitchCompat>().toList()
        // In layout order: the dark switch is off and the system switch is on.
        assertEquals(listOf(false, true), switches.map { it.isChecked })
        assertEquals(false, switches[0].isEnabled)
        screen.screenshot("preferences-theme-old")
    }

    @Test
    fun offlineFirstSwitchShowsItsOwnTitleOverItsSummary() = MainScreen(signedIn = true).use { screen ->
        val settings = PreferencesOfflineFragment()
        screen.open(settings)
        val root = settings.requireView()

        assertTrue(screen.text(screen.main.getString(R.string.settings_offline_favorites_entries_title), root).isSeen())
        val summary = screen.main.getString(R.string.settings_offline_favorites_entries_summary)
        // Exactly one shown TextView may carry the summary text, so it is not repeated on another
        // row.
        assertEquals(1, root.all().count { it is TextView && it.isShown && it.text.toString() == summary })
        screen.screenshot("preferences-offline")
    }

    @Test
    fun offlineImagesChoiceOpensItsListAndShowsThePickedValue() = MainScreen(signedIn = true).use { screen ->
        val settings = PreferencesOfflineFragment()
        screen.open(settings)
        val root = settings.requireView()
        // The screen builds its rows again when the entries count arrives; a finger comes after that.
        val model = ViewModelProvider(settings)[OfflineModel::class.java]
        // Waits until neither the model's scope nor the view's lifecycle scope has a running child
        // job, so the rows are not rebuilt after the touch below.
        AppGraph.await { Unit.takeIf { model.viewModelScope.coroutineContext.job.children.none() && settings.viewLifecycleOwner.lifecycleScope.coroutineContext.job.children.none() } }

        // Touching the images row opens a dialog listing the choices.
        screen.text(screen.main.getString(R.string.settings_offline_favorites_entries_images_title), root).touch()
        // The dialog's entries come from this array, and the third one is picked.
        val names = screen.main.resources.getStringArray(R.array.settings_common_autostart_video_names)
        // The dialog's decor view is searched, because the dialog is not under root.
        val list = AppGraph.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        screen.text(names[2], list).touch()
        // The row's summary now names the pick.
        assertTrue(screen.text(names[2], root).isSeen())
    }
}
