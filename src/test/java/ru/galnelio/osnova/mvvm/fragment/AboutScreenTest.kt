/*
 * Adds the about fragment over Main's content with the home fragment hidden, runs the main
 * looper's pending work, then requires each listed string to be seen inside the fragment's own
 * view tree before saving a screenshot; the test shares the app server set up by OnAppServer.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen

/** The older about screen (nothing opens it): added over Main, it shows its title and rows, the bug report one to a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AboutScreenTest : OnAppServer() {
    @Test
    fun showsItsRows() = MainScreen(signedIn = true).use { screen ->
        val about = AboutFragment()
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, about).commitNow()
        // commitNow runs the transaction at once, but work the fragment posts to the main looper
        // waits until the looper is idled, so rows filled in that way only exist after this.
        shadowOf(Looper.getMainLooper()).idle()
        val root = about.requireView()

        for (text in listOf(R.string.about, R.string.about_contact_us, R.string.about_report_bug, R.string.about_rate_app,
            R.string.about_relax, R.string.about_privacy_policy, R.string.about_feedback_shake_title)) {
            // The lookup is handed the fragment's root rather than the whole window, so a matching
            // text elsewhere on Main does not count.
            assertTrue(screen.text(screen.main.getString(text), root).isSeen())
        }
        screen.screenshot("about-old")
    }
}
