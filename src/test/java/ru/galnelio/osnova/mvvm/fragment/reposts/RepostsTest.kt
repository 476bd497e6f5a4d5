package ru.galnelio.osnova.mvvm.fragment.reposts

import android.app.Application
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
        val repost = runBlocking {
            val original = editor.getRepost(102).getOrThrow()
            editor.updatePost(PostEditorModel(0, "Тоже хочу в горы", 1, 0, false, emptyList(), false, true, false, false, null, original, null))
                .getOrThrow().also { editor.publishPost(it.id).getOrThrow() }
        }

        val model = app.viewModel<RepostsViewModel>(mapOf("postId" to 102, "repostsCounter" to 1))
        var items: List<ListItem> = emptyList()
        GlobalScope.launch(Dispatchers.Main) { model.items.collect { items = it } }
        val posts = s.await { items.filterIsInstance<EntryFeedContentListItem>().map { (it.metaData as DefaultListItemMetaData).contentId }.ifEmpty { null } }
        assertEquals(listOf(repost.id), posts)
    }
}
