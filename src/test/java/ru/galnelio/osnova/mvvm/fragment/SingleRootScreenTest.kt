package ru.galnelio.osnova.mvvm.fragment

import android.os.Looper
import androidx.fragment.app.Fragment
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.util.deeplinks.IntentData

/** The older root container (nothing creates it): added over Main, the favourites app shortcut's action shows the favourites screen in it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SingleRootScreenTest : OnAppServer() {
    @Test
    fun theFavouritesShortcutShowsTheFavourites() = MainScreen(signedIn = true).use { screen ->
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val root = SingleRootFragment()
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, root).commitNow()
        root.handleIntentData(IntentData("ru.galnelio.osnova.appshortcuts.FAVORITES"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(root.childFragmentManager.fragments.single() is ProfileFavoritesTabsFragment)
        assertTrue(screen.text("Comments", root.requireView()).isSeen())
        screen.screenshot("single-root")
    }

    // The shortcut handed over before the container is attached, with a root selector set: the root is placed on attach,
    // and the favourites still show over it once its view is made.
    @Test
    fun aShortcutGivenBeforeAttachShowsOverTheRoot() = MainScreen(signedIn = true).use { screen ->
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val root = SingleRootFragment()
        root.rootFragmentSelector = object : SingleRootFragment.RootFragmentSelector { override fun getRootFragment() = Fragment() }
        root.handleIntentData(IntentData("ru.galnelio.osnova.appshortcuts.FAVORITES"))
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, root).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.text("Comments", root.requireView()).isSeen())
        screen.screenshot("single-root-before-attach")
    }
}
