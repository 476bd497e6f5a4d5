package ru.galnelio.domain_editor.usecase

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.HomeFragment
import ru.galnelio.osnova.mvvm.fragment.drafts.DraftsFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.tap
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppGraph.Companion.top
import ru.galnelio.osnova.sdk.AppGraph.Companion.type
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

/** Jobs 64, 65: a post written from the home screen's + is saved as a draft, found in the drafts, edited and published. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
class EditorSaveTest {
    private val s = StandIn()
    // Anna signs in through the running app's component
    private val api = AppGraph((s.context as MainApplication).generatedComponent()).apply { signIn() }.get<API>()

    @After
    fun stop() = s.close()

    private fun draft(id: Long) = runBlocking { api.methodsV2.getEditorPost(id).result!!.post }

    @Test
    fun aNewPostIsSavedAsADraftFoundInTheDraftsAndPublished() {
        val home = AppGraph.launch()
        home.top<HomeFragment>().requireView().findViewById<View>(R.id.addPostButton).performClick()
        var editor = home.top<EditorFragment>()
        // A new post: its title and text fields to type into
        type(editor.requireView(), "", "Заметка")
        type(editor.requireView(), "", "Первый абзац")
        val id = await { runBlocking { api.methodsV2.getDrafts(0, 20, false) }.result!!.items.firstOrNull { it.data.title == "Заметка" }?.data?.id?.toLong() }
        await { draft(id).entry?.blocks?.takeIf { it.isNotEmpty() } }

        tap(editor.requireView(), s.context.getString(R.string.drafts_title))
        val drafts = home.top<DraftsFragment>()
        val list = drafts.requireView().findViewById<RecyclerView>(android.R.id.list)
        val row = await { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.texts().contains("Заметка") } }
        // A tap on the row, as the list hands it on
        (list.getChildViewHolder(row) as OsnovaRecyclerView.Clickable).onClick()

        // The draft opens in the editor: a changed title is saved, and the post is published
        editor = await { home.top<EditorFragment>().takeIf { it.data.postId == id } }
        // Its title on top, above its text, where the new post had it
        val fields = { nodes(editor.requireView()).filter { it.config.getOrNull(SemanticsActions.SetText) != null }.map { it.text() } }
        assertEquals("Заметка", await { fields().takeIf { it.size >= 2 } }.first())
        type(editor.requireView(), "Заметка", "Заметка дня")
        await { draft(id).takeIf { it.title == "Заметка дня" } }
        tap(editor.requireView(), s.context.getString(R.string.repost_title_publish))
        assertEquals("Заметка дня", await { draft(id).takeIf { it.isPublished }?.title })
    }

    private fun View.texts(): List<String> =
        (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }
            ?: listOfNotNull((this as? android.widget.TextView)?.text?.toString())
}
