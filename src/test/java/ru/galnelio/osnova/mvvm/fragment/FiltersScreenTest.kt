package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.model.FilterItem
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar

/** The filter screen of events and jobs: its rows show the choices' titles; a tapped one is checked and the check button hands it back. */
@RunWith(RobolectricTestRunner::class)
class FiltersScreenTest : OnAppServer() {
    @Test
    fun aTappedCityIsCheckedAndHandedBack() = MainScreen(signedIn = false).use { screen ->
        val cities = listOf(FilterItem(1L, "msk", "Москва", null), FilterItem(2L, "kzn", "Казань", null))
        var result: Bundle? = null
        screen.main.supportFragmentManager.setFragmentResultListener("from", screen.main) { _, bundle -> result = bundle }
        val filters = FiltersFragment.newInstance("from", FiltersFragment.Filter("filter-city", R.string.filter_city, cities, selectedId = 1))
        screen.main.supportFragmentManager.beginTransaction().add(android.R.id.content, filters).commitNow()

        val kazan = screen.text("Казань", filters.requireView())
        assertTrue(kazan.isSeen())
        generateSequence(kazan as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        // The list binds the new choice once its diff is done.
        AppGraph.await { screen.text("Казань", filters.requireView()).let { (it.parent as View).findViewById<View>(R.id.checkIcon) }.takeIf { it.isSeen() } }

        filters.requireView().findViewById<OsnovaToolbar>(R.id.toolbar).getItemView(0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2L, result!!.getLong("id"))
    }

    // The black list reads the toolbar's scroll state under older names: at the list's top a back press leaves the screen.
    @Test
    fun backAtTheTopOfTheBlackListIsNotHeldBack() = MainScreen(signedIn = true).use { screen ->
        val blackList = BlackListFragment()
        screen.main.supportFragmentManager.beginTransaction().add(android.R.id.content, blackList).commitNow()
        assertFalse(blackList.onBackPressed())
    }
}
