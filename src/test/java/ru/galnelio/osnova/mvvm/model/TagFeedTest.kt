/*
 * Covers the tag feed in two ways. The first test opens the whole app on a tag link and checks
 * that SearchHashtagFragment shows its search title, back icon and a tagged post. The second test
 * builds SearchHashtagModel through its Factory and checks which post ids its items hold. s comes
 * from the StandInRule.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.MainApplication
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.onScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Job 29: a tag link opens the tag feed screen; a #tag opens the feed of the posts that carry it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagFeedTest : OnAppServer() {
    @get:Rule val standIn = StandInRule()
    private val s by standIn
    /**
     * Built lazily, so the graph exists only in the test that uses it and only after the rule has
     * provided s.
     */
    private val app by lazy { AppGraph(s) }

    @Test
    @Config(application = MainApplication::class)
    fun aTagLinkOpensTheTagFeedWithItsToolbarAndPosts() = MainScreen(signedIn = false, link = "https://media.example/tag/Горы").use { screen ->
        val feed = screen.screen<SearchHashtagFragment>().requireView()

        assertTrue(screen.text(s.context.getString(R.string.search), feed).onScreen())
        // The navigation icon must be on screen next to the search title.
        assertTrue(feed.findViewById<android.view.View>(R.id.navigationIcon).onScreen())
        // A post carrying the tag must be visible in the feed.
        assertTrue(screen.text("Неделя в горах без связи", feed).onScreen())
    }

    @Test
    fun aTagShowsOnlyThePostsCarryingIt() {
        // The query keeps its leading '#', and the type is passed as "tag".
        val model = app.get<SearchHashtagModel.Factory>().create("#Горы", "tag")

        val posts = await { model.items.value?.filterIsInstance<EntryFeedContentListItem>()?.ifEmpty { null } }
        // Only post 102 carries the tag, so any other post in the list fails the check.
        assertEquals(listOf(102L), posts.map { (it.metaData as DefaultListItemMetaData).contentId })
    }
}
