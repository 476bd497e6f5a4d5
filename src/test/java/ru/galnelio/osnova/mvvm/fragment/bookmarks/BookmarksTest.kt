package ru.galnelio.osnova.mvvm.fragment.bookmarks

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksViewModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Job 18: a post bookmarked from its menu is listed first on the bookmarks screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarksTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aPostBookmarkedFromItsMenuIsListedFirst() {
        app.signIn()
        var snackbars: List<SnackbarElement<*>>? = null
        app.get<PostActionsDelegateImpl>().apply {
            attach(object : PostActionsDelegate.Callback {
                override fun onDone() {}
                override fun onSnackbars(list: List<SnackbarElement<*>>) { snackbars = list }
            })
            onFavoriteClicked(102)
        }
        s.await { snackbars }

        val model = app.viewModel<BookmarksViewModel>(mapOf("section" to BookmarksViewModel.Section.POSTS))
        var items: List<ListItem> = emptyList()
        GlobalScope.launch(Dispatchers.Main) { model.loaderData.collect { items = it.items } }
        val posts = s.await { items.filterIsInstance<EntryFeedContentListItem>().map { (it.metaData as DefaultListItemMetaData).contentId }.ifEmpty { null } }
        assertEquals(listOf(102L, 103L), posts)
    }
}
