package ru.galnelio.osnova.mvvm.model

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Job 29: a #tag opens the feed of the posts that carry it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagFeedTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aTagShowsOnlyThePostsCarryingIt() {
        val model = app.get<SearchHashtagModel.Factory>().create("#Горы", "tag")

        val posts = await { model.items.value?.filterIsInstance<EntryFeedContentListItem>()?.ifEmpty { null } }
        assertEquals(listOf(102L), posts.map { (it.metaData as DefaultListItemMetaData).contentId })
    }
}
