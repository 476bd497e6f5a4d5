/*
 * Checks the reposts screen in two ways. The first test writes and publishes a repost of post 102
 * through the editor repository, then collects the reposts view model's items until a feed card
 * appears. The second stops the server, opens the screen through Main's navigation and waits for
 * the error text to show. Both tests share `s`, which is closed after each one.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import android.app.Application
import android.widget.TextView
import androidx.core.view.allViews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.openFromMain
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem

/** Job 24: a repost written in the editor from a post is listed on that post's reposts screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepostsTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aPublishedRepostIsListedUnderTheOriginal() {
        app.signIn()
        val editor = app.get<EditorRepositoryImpl>()
        // The result is the post that `updatePost` returns, kept by `also` after publishing it by
        // id. `getOrThrow` fails the test on any failed step.
        val repost = runBlocking {
            val original = editor.getRepost(102).getOrThrow()
            // The editor model carries the original that `getRepost` fetched, so the saved post is
            // a repost of 102.
            editor.updatePost(PostEditorModel(0, "Тоже хочу в горы", 1, 0, false, emptyList(), false, true, false, false, null, original, null))
                .getOrThrow().also { editor.publishPost(it.id).getOrThrow() }
        }

        // The post id of 102 matches the post reposted above.
        val model = app.viewModel<RepostsViewModel>(mapOf("postId" to 102, "repostsCounter" to 1))
        var items: List<ListItem> = emptyList()
        GlobalScope.launch(Dispatchers.Main) { model.items.collect { items = it } }
        // `ifEmpty { null }` keeps the await polling until at least one feed card has been
        // collected.
        val posts = s.await { items.filterIsInstance<EntryFeedContentListItem>().map { (it.metaData as DefaultListItemMetaData).contentId }.ifEmpty { null } }
        // List equality fails if any other card is listed beside the repost.
        assertEquals(listOf(repost.id), posts)
    }

    // Find 90: with the server down, the reposts screen of post 102, opened as the app opens it, shows the request's error in a snackbar.
    @Test
    @Config(application = MainApplication::class, qualifiers = "w360dp-h800dp-xhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun theRepostsScreenShowsAFailedLoadInASnackbar() {
        // The server is stopped before the screen opens, so its first load fails.
        s.server.stop()
        val screen = openFromMain<RepostsFragment>(signedIn = false) { it.navigate(GraphsDirections.toReposts(102, 1)) }
        AppGraph.await { screen.requireActivity().window.decorView.allViews.filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Ошибка при получении данных" && it.isSeen() } }
    }
}
