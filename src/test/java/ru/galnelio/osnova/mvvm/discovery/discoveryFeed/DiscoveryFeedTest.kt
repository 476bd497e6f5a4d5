/*
 * Checks DiscoveryFeedViewModel over a new graph. One test collects itemsFlow on the main
 * dispatcher and checks the order of the section titles. The other loads badges, then checks which
 * screen showBadge leads to. s is made per test and closed after it.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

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
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryFeedListItemsProvider as P
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem

/** Job 32: the discovery tab shows the server's recommended blogs, companies, topics and posts; an author's badge leads to its offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoveryFeedTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun theFeedListsRecommendedBlogsCompaniesTopicsThenPosts() {
        val model = AppGraph(s).viewModel<DiscoveryFeedViewModel>()
        var items: List<ListItem>? = null
        // Each emission replaces items; the collector runs on Dispatchers.Main for the rest of the
        // test.
        model.itemsFlow.onEach { items = it }.launchIn(CoroutineScope(Dispatchers.Main))

        // The posts title is the last section expected, so waiting for it waits for the list to
        // reach its full order.
        val shown = AppGraph.await { items?.takeIf { list -> list.any { it is TitleButtonEntityListItem && it.data.entityKey == P.POSTS_KEY } } }
        // Prints each row as its title key, its subsite id or its class name, to show the whole
        // list when the assert fails.
        println(shown.map { (it as? TitleButtonEntityListItem)?.data?.entityKey ?: (it as? SubsiteItemListItem)?.data?.state?.id ?: it.javaClass.simpleName })
        // Only title rows are compared, so the rows between them do not affect the result.
        assertEquals(listOf(P.BLOGS_KEY, P.COMPANIES_KEY, P.TOPICS_KEY, P.POSTS_KEY),
            shown.filterIsInstance<TitleButtonEntityListItem>().map { it.data.entityKey })
    }

    // A post author's badge (Anna's star, a Plus badge) tapped in the feed leads to the Plus offer.
    @Test
    fun anAuthorsPlusBadgeLeadsToThePlusOffer() {
        val app = AppGraph(s)
        // Badges are loaded first so the repository holds them when showBadge("star") runs;
        // getOrThrow fails the test if loading fails.
        runBlocking { app.get<BadgeRepository>().updateBadges().getOrThrow() }
        val screen = app.screenAfter { app.viewModel<DiscoveryFeedViewModel>().showBadge("star") }
        // A screen of any other ScreenData kind fails the cast and the test.
        assertEquals(R.id.plusMoreFragment, (screen as ScreenData.ById).id)
    }
}
