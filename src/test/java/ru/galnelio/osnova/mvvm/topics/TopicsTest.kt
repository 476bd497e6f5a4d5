/*
 * Signs in as a second seeded account and refreshes topics through UpdateTopicsUseCase. It then
 * collects TopicsViewModel's list and push suggestions on the main dispatcher. Toggling topic 11
 * must emit a single SUBSCRIPTION suggestion and leave the topic subscribed on the server.
 */
package ru.galnelio.osnova.mvvm.topics

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.topic.UpdateTopicsUseCase
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem

/** Job 34: the topics list, and subscribing from it (which then suggests turning pushes on). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicsTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun topicsAreListedAndOneIsSubscribedFromTheList() {
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        // Runs before the model is made, so the model starts from the refreshed topics.
        runBlocking { app.get<UpdateTopicsUseCase>().executeCatching(Unit) }
        val model = app.viewModel<TopicsViewModel>()
        var ids = emptyList<Int>()
        val suggestions = mutableListOf<PushSuggestionType>()
        // ids always holds the ids from the latest list.
        model.listItems.onEach { list -> ids = list.filterIsInstance<SubsiteItemListItem>().map { it.data.state.id } }.launchIn(CoroutineScope(Dispatchers.Main))
        model.pushSuggestions.onEach { suggestions += it }.launchIn(CoroutineScope(Dispatchers.Main))

        // Sorted, so the order in which the list shows topics does not matter; the ids must be
        // exactly 10 and 11.
        assertEquals(listOf(10, 11), await { ids.ifEmpty { null } }.sorted())
        model.subsiteItemListener.onSubscriptionToggle(11)

        // Exactly one suggestion is expected; a second would fail the list comparison.
        assertEquals(listOf(PushSuggestionType.SUBSCRIPTION), await { suggestions.ifEmpty { null } })
        assertEquals(true, runBlocking { s.api.methodsV2.subsite(11).result!!.isSubscribed })
    }
}
