/*
 * Lists a blog's subscribers and its subscriptions through SubsiteSubscribersViewModel, built on
 * AppGraph, and compares their names with the seeded data. names() builds a new view model for
 * each type, collects mappedItemsFlow on the main dispatcher, and waits for the first non-empty
 * list of SubsiteMiniListItem.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersParam
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersType
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem

/** Job 40: a blog's subscribers and subscriptions are listed from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubsiteSubscribersTest {
    /**
     * One StandIn per test instance, closed by stop() after the test.
     */
    private val s = StandIn()

    @After
    fun stop() = s.close()

    private fun names(type: SubsiteSubscribersType): List<String> {
        val model = AppGraph(s).viewModel<SubsiteSubscribersViewModel>(mapOf("param" to SubsiteSubscribersParam(1, type, null)))
        var items: List<ListItem>? = null
        // Each emission overwrites items, so only the latest list is read.
        model.mappedItemsFlow.onEach { items = it }.launchIn(CoroutineScope(Dispatchers.Main))
        // ifEmpty returning null keeps the wait going past an empty list. The list order is kept,
        // so the expected lists must match the server's order exactly.
        return AppGraph.await { items?.filterIsInstance<SubsiteMiniListItem>()?.ifEmpty { null } }.map { it.data.name }
    }

    @Test
    fun subscribersAndSubscriptionsAreListedByType() {
        assertEquals(listOf("Борис Иванов"), names(SubsiteSubscribersType.MEMBERS))
        assertEquals(listOf("Борис Иванов", "Технологии", "Путешествия"), names(SubsiteSubscribersType.SUBSCRIPTIONS))
    }
}
