package ru.galnelio.osnova.mvvm.subsite

import android.app.Application
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.subsiteRules.SubsiteRulesFragment
import ru.galnelio.osnova.mvvm.model.subsiteRules.SubsiteRulesViewModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.InfoTextLongListItem

/** Jobs 38, 39, 41: a blog's page, subscribing to it, and its rules (their screen too). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubsiteTest {
    private val s = StandIn()
    private val app by lazy { AppGraph(s) }

    @After
    fun stop() = s.close()

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    @Test
    fun anotherUsersBlogShowsItsHeaderWithMessagingButNoEditing() {
        app.signIn()
        val data = AppGraph.await { app.viewModel<SubsiteViewModel>(mapOf("subsiteId" to 2)).subsiteData.value }

        assertEquals("Борис Иванов", data.nameText.string)
        assertEquals(1, data.subscribersCount)
        assertNotNull(data.messageButtonState)
        assertNull(data.evlaVanButtonState)
    }

    @Test
    fun subscribingIsKeptOnTheServerAndShownOnThePage() {
        app.signIn()
        val model = app.viewModel<SubsiteViewModel>(mapOf("subsiteId" to 3))
        AppGraph.await { model.subsite.value }

        model.changeSubscribeState(true)
        AppGraph.await { model.subsite.value?.takeIf { it.isSubscribed == true } }
        assertEquals(1, runBlocking { s.api.methodsV2.subsite(3).result!!.counters!!.subscribers })
    }

    @Test
    fun aCommunitysRulesAreShown() {
        val model = app.viewModel<SubsiteRulesViewModel>(mapOf("subsiteId" to 10))
        val rules = AppGraph.await { model.items.value.filterIsInstance<InfoTextLongListItem>().firstOrNull() }
        assertEquals("Пишите по теме и уважайте собеседников.", rules.text)
    }

    @Test
    @Config(application = MainApplication::class)
    fun theRulesScreenShowsTheRulesText() = MainScreen(signedIn = false).use { screen ->
        screen.home.navController.navigate(R.id.subsiteRules, bundleOf("subsiteId" to 10))
        val rules = screen.screen<SubsiteRulesFragment>().requireView()

        assertTrue(screen.text("Пишите по теме и уважайте собеседников.", rules).onScreen())
    }
}
