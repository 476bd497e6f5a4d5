package ru.galnelio.osnova.mvvm.fragment

import android.os.Looper
import android.view.View
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen

/**
 * The older favourites screen (only the uncreated SingleRootFragment opens it): added over Main, its first tab
 * opens on the entries section while online; picking "Entries" in the tab's menu shows Anna's favourite entry from
 * the seed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ProfileFavoritesScreenTest : OnAppServer() {
    @Test
    fun showsAFavouriteEntry() = MainScreen(signedIn = true).use { screen ->
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val favorites = ProfileFavoritesTabsFragment()
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, favorites).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The selected first tab opens its sections' menu; the entries row switches the first page to them.
        generateSequence(screen.text("Entries", favorites.requireView()) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = AppGraph.await { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { it.height > 0 } }
        generateSequence(screen.text("Entries", menu) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.text("Мы выпустили версию 2.0", favorites.requireView()).isSeen())
        screen.screenshot("favorites")
    }
}
