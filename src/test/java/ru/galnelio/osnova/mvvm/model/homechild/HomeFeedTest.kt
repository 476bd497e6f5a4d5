/*
 * Builds a HomeChildModel for the popular feed and reads its posts from loaderData. The first test
 * checks the order of the posts. The second test opens a post's share menu and checks the share
 * link that the second menu item produces. Collectors are launched on the main dispatcher in
 * GlobalScope and write into local variables that await polls.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import android.app.Application
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.enums.FeedType
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Jobs 12 and 19: a home feed tab loads its page from the server into the cache and shows it; a post there is shared from its menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFeedTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    /**
     * The model is lazy, so each test builds its own from a bundle whose TimelineSettings name the
     * POPULAR feed.
     */
    private val model by lazy {
        app.get<HomeChildModel.Factory>().create(bundleOf("timelineSettings" to TimelineSettings.create(FeedType.POPULAR, 0, s.context)))
    }

    /**
     * Each call launches a new collector that replaces items on every emission and is never
     * cancelled. The wait returns only once the items contain at least one post.
     */
    private fun shownPosts(): List<Long> {
        var items: List<ListItem> = emptyList()
        GlobalScope.launch(Dispatchers.Main) { model.loaderData.collect { items = it.items } }
        return await { items.filterIsInstance<EntryFeedContentListItem>().map { (it.metaData as DefaultListItemMetaData).contentId }.ifEmpty { null } }
    }

    @Test
    fun thePopularTabShowsThePublishedPostsHottestFirst() {
        // The posts must come in exactly this order, and no others may be shown.
        assertEquals(listOf(102L, 101L, 103L, 104L, 107L), shownPosts())
    }

    @Test
    fun sendToTelegramInAPostsShareMenuGivesTheTelegramShareLink() {
        // The feed is loaded first, so post 102 is in the model before its share is clicked.
        shownPosts()
        var menu: ShareBottomSheetCallbacks? = null
        var link: String? = null
        // Only the second value of each event is kept, as the menu callbacks.
        GlobalScope.launch(Dispatchers.Main) { model.events.collect { menu = it.second } }
        GlobalScope.launch(Dispatchers.Main) { model.shareLinks.collect { link = it } }
        // This await's value is ready at once. It sits between starting the collectors and the
        // click so that those collectors can run first.
        await { Unit }
        model.onPostShareClicked(102, PostShareMenuDelegate.Place.ISLAND)

        // Waits for the menu, then picks its item at index 1.
        await { menu }.onItemClick(1)
        // The post's own link must appear URL-encoded as the url parameter.
        assertEquals("https://telegram.me/share/url?url=https%3A%2F%2Fmedia.example%2F102", await { link })
    }
}
