/*
 * Checks, under Robolectric's night qualifier, that Main starts with the dark variant of its
 * dynamic colours and takes its accent from the JSON stored beforehand in SharedPreferenceStorage.
 * It then checks that the More screen's special-abilities row navigates to its screen. The order
 * of steps matters: the colours are stored before the activity is built, and the music service's
 * binder is registered before setup.
 */
package ru.galnelio.osnova.mvvm.preference.specialAbilities

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.service.MusicService

/** Job 84: at start in the dark theme, the app takes the dark variant of its dynamic colours, with the stored accent; the account tab's row opens the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "night")
class DynamicColorsStartTest {
    @Test
    fun theDarkThemeStartsWithTheStoredDarkAccent() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Stored before Main exists, so the colours are already there when it starts. The one DARK
        // variant carries Color.RED as its only resource value, and the assertion below expects
        // that value as the accent.
        SharedPreferenceStorage(context).setDynamicColors("""{"variants":[{"variant":"DARK","resources":[{"value":"${Color.RED}"}]}]}""")
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        // Maps the ComponentName to the binder that the created MusicService returns for the
        // media-session interface, so a bindService call for that component gets this binder.
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        val colors = main.dynamicColors

        assertEquals(ColorResources.Variants.DARK to Color.RED, colors.variant to colors.getPrototype(colors.variant).accent)
        val nav = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().navController
        nav.navigate(R.id.profileMore)
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the view tree depth-first, each view before its children, so the search finds the
        // title text however deeply the row nests it.
        fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
        val title = main.window.decorView.all().first { (it as? TextView)?.text == context.getString(R.string.settings_special_abilities_title) }
        // Climbs from the title through its parents to the view whose parent is the RecyclerView,
        // which is the row itself, and clicks it. Idling the main looper lets the navigation
        // finish before the destination is read.
        generateSequence(title) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.preferencesSpecialAbilities, nav.currentDestination?.id)
    }
}
