package ru.galnelio.osnova.mvvm.subsite

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.mvvm.model.subsiteRules.SubsiteRulesViewModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.InfoTextLongListItem

/** Jobs 38, 39, 41: a blog's page, subscribing to it, and its rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubsiteTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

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
}
