/*
 * Builds the sortings fragment for subsite 7 from the app's sorting title and value arrays plus
 * one tag, adds it over the hidden home screen, checks that the sorting and tag rows show, then
 * taps a sorting. The choice is read back from a view model held by the activity under a key made
 * from the model class's canonical name and the id 7, so the test must ask for that same key to
 * see the event the tap posts.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.ViewModelProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.model.SubsiteSortingsModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.isSeen

/** A subsite's sortings and tags (over Main, as nothing opens it): the rows show, and a tapped sorting is handed to the caller's shared model. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubsiteSortingsScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @Test
    fun sortingsShowAndATapSelectsOne() = MainScreen(signedIn = false).use { screen ->
        val res = screen.main.resources
        // The trailing -1 comes back as the second field of the selected data checked at the end.
        val sortings = SubsiteSortingsFragment.newInstanceFromArrays(
            7, res.getStringArray(R.array.timeline_my_sorting_titles), res.getStringArray(R.array.timeline_my_sorting_values),
            listOf("стартапы"), 0, -1
        )
        screen.main.supportFragmentManager.beginTransaction().hide(screen.home).add(android.R.id.content, sortings).commitNow()

        // The tag row shows with a leading "#", so it is looked up as "#стартапы", not as the bare
        // tag passed in.
        for (text in listOf("Newest", "Popular", "#стартапы")) assertTrue(screen.text(text, sortings.requireView()).isSeen())
        screen.screenshot("subsite_sortings")

        // Obtained before the tap so the same instance is read afterwards; a different key would
        // give a fresh model that never receives the event.
        val shared = ViewModelProvider(screen.main)[
            SubsiteSortingsModel.SelectShareViewModel::class.java.canonicalName + "-7", SubsiteSortingsModel.SelectShareViewModel::class.java]
        screen.tapRow("Popular")
        // "Popular" is the second title, so it is selected as index 1; getContentIfNotHandled
        // yields the event only once, and await retries while it is null.
        assertEquals(SubsiteSortingsModel.SelectData(1, -1), AppGraph.await { shared.selectEvent.value?.getContentIfNotHandled() })
    }
}
