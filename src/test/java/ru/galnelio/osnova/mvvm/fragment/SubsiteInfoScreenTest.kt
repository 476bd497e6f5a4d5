package ru.galnelio.osnova.mvvm.fragment

import com.squareup.picasso.PicassoProvider
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.isSeen

/** The older blog screen's info tab (nothing opens it; over Main): the seeded blog's description, rules and subscribers show as its rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubsiteInfoScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @Test
    fun blogInfoShows() = MainScreen(signedIn = false).use { screen ->
        // Android starts Picasso's provider (the manifest's) with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val info = SubsiteInfoFragment.newInstance(10)
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, info).commitNow()

        assertTrue(screen.text("Гаджеты, софт и всё, что с ними связано", info.requireView()).isSeen())
        assertTrue(screen.text("Пишите по теме и уважайте собеседников.", info.requireView()).isSeen())
        assertTrue(screen.text("Борис Иванов", info.requireView()).isSeen())
        screen.screenshot("subsite-info")
    }
}
