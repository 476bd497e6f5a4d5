/*
 * Tests the about page in two ways. The first test opens it from the More tab of the whole app and
 * checks the version and support texts. The second test drives PreferencesAboutViewModel directly
 * and counts egg emissions as the app's details row is tapped. s comes from the StandInRule.
 */
package ru.galnelio.osnova.mvvm.preference.about

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.view.listitem.AppAboutListItem

/** Job 88: More opens the about page with the version and the support row; on it the fifth tap on the app's logo starts the colour egg, not the taps before it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutTest : OnAppServer() {
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    @Config(application = MainApplication::class)
    fun moreOpensTheAboutPageWithTheVersionAndSupport() = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(R.id.profileMore)
        screen.tapRow(s.context.getString(R.string.about))

        // Builds the expected version line from the app name, "8.23.0" and 704, through the same
        // format resource the page uses.
        val version = s.context.getString(R.string.about_app_name, s.context.getString(R.string.app_name), "8.23.0", 704)
        assertTrue(screen.text(version).onScreen())
        assertTrue(screen.text(s.context.getString(R.string.about_support)).onScreen())
    }

    @Test
    fun theFifthLogoTapStartsTheEgg() {
        val model = AppGraph(s).viewModel<PreferencesAboutViewModel>()
        var items = emptyList<ListItem>()
        var eggs = 0
        // The immediate main dispatcher runs both handlers as each value is emitted.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        model.configurationFlowView.onEach { items = it }.launchIn(scope)
        model.eggFlowView.onEach { eggs++ }.launchIn(scope)
        model.provideConfiguration()
        // Waits for the first about row, whose listener the taps below go through.
        val about = await { items.filterIsInstance<AppAboutListItem>().firstOrNull() }

        // Four taps must not start the egg.
        repeat(4) { about.listener.onDetailsClick() }
        // This await's value is ready at once. It comes before the count is read.
        await { Unit }
        assertEquals(0, eggs)
        about.listener.onDetailsClick()
        // The fifth tap must give exactly one egg emission.
        await { eggs.takeIf { it == 1 } }
        // Cancels the egg's job, so it does not keep running after the test.
        model.mysteryEggJob?.cancel()
    }
}
