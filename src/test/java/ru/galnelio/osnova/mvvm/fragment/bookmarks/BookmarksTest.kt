/*
 * Bookmarks a post through the post actions delegate, then reads the bookmarks view model's list
 * and checks that post comes first. Two screen tests open the bookmarks container from Main's
 * navigation: one waits for a seeded post's title and checks nothing covers its list and the
 * skeleton layout is not shown; the other opens the reactions tab from the sort menu on an adult
 * post and taps its show button. Each wait polls with await until its lambda returns non-null, so
 * a lambda returning null keeps the test waiting.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.BookmarksContainerFragment
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.openFromMain
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksViewModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Jobs 4, 18: a post bookmarked from its menu is listed first on the bookmarks screen, which shows its list once loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarksTest {
    /**
     * Every test's graph and server calls go through this one StandIn, and it is closed after each
     * test.
     */
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aPostBookmarkedFromItsMenuIsListedFirst() {
        // Signing in comes first, since bookmarking is done for the signed-in user.
        app.signIn()
        var snackbars: List<SnackbarElement<*>>? = null
        // The callback is attached before the click so the snackbars the delegate reports are
        // caught; their arrival is the only sign the bookmark call has finished.
        app.get<PostActionsDelegateImpl>().apply {
            attach(object : PostActionsDelegate.Callback {
                override fun onDone() {}
                override fun onSnackbars(list: List<SnackbarElement<*>>) { snackbars = list }
            })
            onFavoriteClicked(102)
        }
        // Waits until the snackbar list is set, that is, until onSnackbars has run at least once.
        s.await { snackbars }

        val model = app.viewModel<BookmarksViewModel>(mapOf("section" to BookmarksViewModel.Section.POSTS))
        var items: List<ListItem> = emptyList()
        // Each emission replaces items, so the await below always sees the latest loaded list.
        GlobalScope.launch(Dispatchers.Main) { model.loaderData.collect { items = it.items } }
        // ifEmpty turns an empty list into null, so await keeps polling until the posts have
        // loaded.
        val posts = s.await { items.filterIsInstance<EntryFeedContentListItem>().map { (it.metaData as DefaultListItemMetaData).contentId }.ifEmpty { null } }
        // The just-bookmarked 102 must come before 103, the other bookmarked post.
        assertEquals(listOf(102L, 103L), posts)
    }

    // Jobs 4, 18: the bookmarks screen, opened from Main, shows Anna's bookmarked post; the loading skeleton is gone.
    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theScreenShowsTheBookmarkedPostNotTheSkeleton() {
        val screen = openFromMain<BookmarksContainerFragment> { it.navigate(GraphsDirections.toBookmarks(null)) }
        // Waits until the post's title is laid out and visible; the label names the screen's state
        // if the wait fails.
        val title = screen.requireActivity().awaitOnScreen("bookmarks") { screen.requireView().allViews.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Мы выпустили версию 2.0" && it.isSeen() } }
        // Walks up the title's parents to the RecyclerView that holds its row.
        val list = generateSequence(title as View) { it.parent as? View }.first { it is RecyclerView }
        assertTrue("the list is covered by ${list.coveredBy()}", list.coveredBy() == null)
        // A missing mocksLayout counts as not shown, since only an explicit true fails.
        assertFalse(screen.requireView().findViewById<View>(R.id.mocksLayout)?.isShown == true)
    }

    // Job 18: adult Anna, who reacted to the adult post 107, opens the reactions tab from the sort menu and taps "Show this
    // post" on its blur: her blur setting is turned off on the server, and the blur goes.
    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showingAnAdultPostInTheReactionsTabTurnsOffTheBlur() {
        s.signIn()
        // The adult flag and a reaction to post 107 are set on the server before the screen opens,
        // so the reactions tab lists that post behind its blur.
        runBlocking { s.api.methodsV2.setIsAdult(true); s.api.methodsV2.updatePostReaction(107, 1, null) }
        val screen = openFromMain<BookmarksContainerFragment> { it.navigate(GraphsDirections.toBookmarks(null)) }
        // Of the visible toolbar icons, the one furthest right on screen is taken as the sort
        // menu's button.
        AppGraph.await { screen.requireView().allViews.filter { it.id == R.id.toolbarButtonIcon && it.isSeen() }.maxByOrNull { v -> IntArray(2).also(v::getLocationOnScreen)[0] } }.touch()
        // The menu is a popup window, looked up on the application's shadow and used only once it
        // is showing.
        val menu = AppGraph.await { shadowOf(screen.requireActivity().application).latestPopupWindow?.takeIf { it.isShowing } }
        menu.contentView.allViews.filterIsInstance<TextView>().first { it.text == screen.getString(R.string.bookmarks_reactions_title) }.touch()
        val show = AppGraph.await { screen.requireView().allViews.firstOrNull { it.id == R.id.showAdultEntry && it.isSeen() } }
        show.touch()
        // Polls the server's profile until its blur setting reads off.
        AppGraph.await { runBlocking { s.api.methodsV2.subsiteMe() }.result!!.takeIf { !it.isBlurNsfw } }
        // Unit.takeIf yields non-null only once the show button is no longer shown, so await ends
        // when the blur is gone.
        AppGraph.await { Unit.takeIf { !show.isShown } }
    }
}
