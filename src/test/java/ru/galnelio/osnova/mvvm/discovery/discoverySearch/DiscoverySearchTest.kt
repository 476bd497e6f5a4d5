/*
 * Checks DiscoverySearchViewModel over a new graph. The query is set and a search launched on the
 * main dispatcher, while itemsFlow is collected into items; then the kinds of rows are checked. A
 * second test loads badges before showBadge and checks the screen reached. s is made per test and
 * closed after it.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem

/** Job 33: a search lists the posts whose text matches (and no blogs or topics, none being named so); an author's badge leads to its offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverySearchTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aSearchListsThePostsWhoseTextMatches() {
        val model = AppGraph(s).viewModel<DiscoverySearchViewModel>()
        var items: List<ListItem> = emptyList()
        // items starts empty and each emission replaces it.
        model.itemsFlow.onEach { items = it }.launchIn(CoroutineScope(Dispatchers.Main))

        // The query field is set to the same text that initiateNewSearch is given.
        model.query.value = "горы"
        CoroutineScope(Dispatchers.Main).launch { model.initiateNewSearch("горы") }

        // ifEmpty gives null while no post footer is listed, so await holds off until at least one
        // post is in.
        await { items.filterIsInstance<EntryFeedFooterListItem>().ifEmpty { null } }
        // No blog rows at all: the id list must be empty.
        assertEquals(emptyList<Int>(), items.filterIsInstance<SubsiteItemListItem>().map { it.data.state.id })
        // Exactly one post footer, for entry 102; a second matching post would fail this.
        assertEquals(listOf(102), items.filterIsInstance<EntryFeedFooterListItem>().map { it.entry.entryId })
    }

    // A post author's badge (Anna's star, a Plus badge) tapped in the search leads to the Plus offer.
    @Test
    fun anAuthorsPlusBadgeLeadsToThePlusOffer() {
        val app = AppGraph(s)
        // Badges are loaded first so the repository holds them when showBadge("star") runs.
        runBlocking { app.get<BadgeRepository>().updateBadges().getOrThrow() }
        val screen = app.screenAfter { app.viewModel<DiscoverySearchViewModel>().showBadge("star") }
        assertEquals(R.id.plusMoreFragment, (screen as ScreenData.ById).id)
    }
}
