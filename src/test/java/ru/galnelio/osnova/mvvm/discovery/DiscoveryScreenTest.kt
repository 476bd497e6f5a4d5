package ru.galnelio.osnova.mvvm.discovery

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.adapter.ItemDecoration
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterFragment
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryFeedListItemsProvider
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.topics.TopicsFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.view.listitem.ShowMoreListItem
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem

/** Jobs 32, 33, 34: the discovery tab as Main's tab opens it: its blogs, a section title opens its list, the search's posts title its filter, its sections, its "nothing found". */
@RunWith(RobolectricTestRunner::class)
class DiscoveryScreenTest : OnAppServer() {
    // The player's media session is registered process-wide: each test's service ends its own.
    private val musicService = Robolectric.buildService(MusicService::class.java)

    @After
    fun stopMusic() { musicService.destroy() }

    private lateinit var home: MainFragment

    private fun current(): Fragment? = home.childFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments.lastOrNull()

    /** Opens Main and its discovery tab. */
    private fun openDiscovery(): DiscoveryFragment {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val music = ComponentName(context, MusicService::class.java)
        val service = musicService.create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(music, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(music)))
        val main = Robolectric.buildActivity(Main::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Main::class.java)).setup().get()
        home = main.supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment
        home.navController.navigate(R.id.discovery)
        return AppGraph.await { current() as? DiscoveryFragment }
    }

    /** Taps the title row with [key] in [list], once the list shows it. */
    private fun tapTitle(list: RecyclerView, key: String) {
        val position = AppGraph.await {
            (list.adapter as ItemDecoration.DecorationListAdapter).getItems().indexOfFirst { it is TitleButtonEntityListItem && it.data.entityKey == key }.takeIf { it >= 0 }
        }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.touch()
    }

    /** The shown text [text] under [view] (a TextView's, or a Compose node's with a size within the window), if there is one. */
    private fun shown(view: View, text: String): Any? = view.allViews.filterIsInstance<TextView>().firstOrNull { it.isSeen() && it.text.toString() == text }
        ?: nodes(view).firstOrNull { it.text() == text && it.boundsInWindow.run { width > 0 && height > 0 && bottom <= view.rootView.height } }

    /** Searches [text] from the discovery toolbar's field; the search's list. */
    private fun search(discovery: DiscoveryFragment, text: String): RecyclerView {
        val query = (discovery.requireView().findViewById<ViewGroup>(R.id.toolbar)).getChildAt(1) as EditText
        query.touch()
        query.setText(text)
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return discovery.childFragmentManager.findFragmentById(R.id.fragmentSearchContainer)!!.requireView() as RecyclerView
    }

    /** A finger's tap on what shows [text] in the Compose content under [view]. */
    private fun touchNode(view: View, text: String) {
        val box = AppGraph.await { nodes(view).firstOrNull { it.text() == text }?.boundsInWindow }
        view.rootView.touch(box.center.x, box.center.y)
    }

    // Job 32: the feed's blogs read their subscribers, the number once ("2 subscribers").
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFeedsBlogsReadTheirSubscribers() {
        val discovery = openDiscovery()
        val count = discovery.requireActivity().awaitOnScreen("discovery-feed") {
            val feed = discovery.requireView()
            nodes(feed).firstOrNull { Regex(".* subscribers?").matches(it.text()) && it.boundsInWindow.run { height > 0 && bottom <= feed.rootView.height } }?.text()
        }
        assertTrue(count, Regex("\\S+ subscribers?").matches(count))
        // Shown (resumed), the feed's list passes its rows' window callbacks on to them.
        val feedList = discovery.childFragmentManager.findFragmentById(R.id.fragmentFeedContainer)!!.requireView() as RecyclerView
        assertTrue((feedList.adapter as ListAdapter).holderCallbacksEnabled)
    }

    // Job 34: the topics section's title opens the topics list, which shows its rows.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTopicsTitleOpensTheTopicsList() {
        val discovery = openDiscovery()
        val feed = discovery.childFragmentManager.findFragmentById(R.id.fragmentFeedContainer)!!
        tapTitle(feed.requireView() as RecyclerView, DiscoveryFeedListItemsProvider.TOPICS_KEY)
        val topics = AppGraph.await { (current() as? TopicsFragment)?.view?.takeIf { it.isShown } }
        discovery.requireActivity().awaitOnScreen("topics") { listOf("Технологии", "Путешествия").map { shown(topics, it) ?: return@awaitOnScreen null } }
    }

    // Job 33: a search's posts title opens the search filter, whose Save makes a new search: in titles
    // only, the post with the word in its text alone is gone.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSearchFiltersSaveMakesANewSearch() {
        val discovery = openDiscovery()
        search(discovery, "горы")
        val search = discovery.childFragmentManager.findFragmentById(R.id.fragmentSearchContainer)!!
        AppGraph.await { shown(search.requireView(), "Неделя в горах без связи") }
        tapTitle(search.requireView() as RecyclerView, R.string.discovery_search_result_posts.toString())
        val filter = AppGraph.await { (current() as? DiscoveryFilterFragment)?.view?.takeIf { it.isShown } }
        touchNode(filter, discovery.getString(R.string.discovery_search_filter_search_in_titles))
        touchNode(filter, discovery.getString(R.string.base_settingsGlobal_save))
        discovery.requireActivity().awaitOnScreen("discovery-search-filtered") {
            (current() as? DiscoveryFragment)?.let { search.view }?.takeIf {
                shown(it, discovery.getString(R.string.discovery_search_result_posts)) != null && shown(it, "Неделя в горах без связи") == null
            }
        }
    }

    // The search's result: a query picked from the search history reaches the discovery screen, whose field shows it
    // over the query's posts (the search screen sets it on its parent's child manager).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aQueryPickedFromTheHistoryShowsInTheSearchField() {
        val discovery = openDiscovery()
        val toolbar = discovery.requireView().findViewById<ViewGroup>(R.id.toolbar)
        val query = toolbar.getChildAt(1) as EditText
        query.touch()
        query.setText("горы")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val search = discovery.childFragmentManager.findFragmentById(R.id.fragmentSearchContainer)!!.requireView()
        AppGraph.await { shown(search, "Неделя в горах без связи") }
        // The clear icon empties the field and brings the history back.
        toolbar.getChildAt(2).touch()
        (discovery.requireActivity().awaitOnScreen("discovery-search-history") { shown(search, "горы").takeIf { query.text.isEmpty() } } as View).touch()
        discovery.requireActivity().awaitOnScreen("discovery-search-history-query") {
            query.takeIf { it.isSeen() && it.text.toString() == "горы" && shown(search, "Неделя в горах без связи") != null }
        }
    }

    // A search's blogs section (four blogs have an "о") reads its title, then its first rows, then "show more".
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSearchSectionShowsItsTitleAboveItsRowsAndShowMoreBelow() {
        val discovery = openDiscovery()
        val list = search(discovery, "о")
        discovery.requireActivity().awaitOnScreen("discovery-search-sections") {
            val items = (list.adapter as ItemDecoration.DecorationListAdapter).getItems()
            val title = items.indexOfFirst { it is TitleButtonEntityListItem && it.data.entityKey == R.string.discovery_search_result_blogs.toString() }
            val order = listOf(title) + items.indices.filter { items[it] is SubsiteItemListItem }.take(3) + items.indexOfFirst { it is ShowMoreListItem }
            val tops = order.map { i -> list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.isSeen() }?.let { IntArray(2).apply(it::getLocationOnScreen)[1] } ?: return@awaitOnScreen null }
            tops.takeIf { shown(list, discovery.getString(R.string.discovery_search_result_blogs)) != null && it == it.sorted().distinct() }
        }
    }

    // A query with no hits shows "nothing found".
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aQueryWithNoHitsShowsNothingFound() {
        val discovery = openDiscovery()
        val list = search(discovery, "щщщ")
        discovery.requireActivity().awaitOnScreen("discovery-search-nothing-found") { shown(list, discovery.getString(R.string.message_nothing_found)) }
    }
}
