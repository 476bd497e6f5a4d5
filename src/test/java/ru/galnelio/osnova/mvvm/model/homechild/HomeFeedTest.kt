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
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.enums.FeedType
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Job 12: a home feed tab loads its page from the server into the cache and shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFeedTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun thePopularTabShowsThePublishedPostsHottestFirst() {
        val settings = TimelineSettings.create(FeedType.POPULAR, 0, s.context)
        val model = s.make<HomeChildModel.Factory>().create(bundleOf("timelineSettings" to settings))
        var items: List<ListItem> = emptyList()
        GlobalScope.launch(Dispatchers.Main) { model.loaderData.collect { items = it.items } }

        val posts = s.await { items.filterIsInstance<EntryFeedContentListItem>().map { (it.metaData as DefaultListItemMetaData).contentId }.ifEmpty { null } }
        assertEquals(listOf(102L, 101L, 103L, 104L), posts)
    }
}
