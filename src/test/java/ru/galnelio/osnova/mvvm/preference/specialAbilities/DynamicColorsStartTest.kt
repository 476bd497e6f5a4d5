package ru.galnelio.osnova.mvvm.preference.specialAbilities

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.service.MusicService

/** Job 84: at start in the dark theme, the app takes the dark variant of its dynamic colours, with the stored accent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "night")
class DynamicColorsStartTest {
    @Test
    fun theDarkThemeStartsWithTheStoredDarkAccent() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        SharedPreferenceStorage(context).setDynamicColors("""{"variants":[{"variant":"DARK","resources":[{"value":"${Color.RED}"}]}]}""")
        val music = ComponentName(context, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val colors = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get().dynamicColors

        assertEquals(ColorResources.Variants.DARK to Color.RED, colors.variant to colors.getPrototype(colors.variant).accent)
    }
}
