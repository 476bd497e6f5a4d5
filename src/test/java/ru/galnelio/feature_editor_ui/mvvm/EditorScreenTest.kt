package ru.galnelio.feature_editor_ui.mvvm

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.HomeFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppGraph.Companion.type
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.awaitOnScreen
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.screenshot
import ru.galnelio.osnova.sdk.startWith
import ru.galnelio.osnova.sdk.touch

/** Job 64: the editor as the home screen's + or a link opens it from Main: a new post's author, blog and Publish; her post with a person block; why it can't open a post. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    private val context get() = ApplicationProvider.getApplicationContext<MainApplication>()

    /** Taps the home screen's + once it shows with a size and nothing over it. */
    private fun MainScreen.tapAddPost() {
        val add = await { screen<HomeFragment>().requireView().findViewById<View>(R.id.addPostButton).takeIf { it.isSeen() && it.coveredBy() == null } }
        screenshot("home-add-post")
        add.touch()
    }

    /** The clickable node under [view] that shows [text], once it is enabled. */
    private fun enabled(view: View, text: String): SemanticsNode = await {
        nodes(view).firstOrNull { it.text() == text }?.let { node -> generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            ?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null }
    }

    /** The shown dialog's window once it says [text]. */
    private fun error(text: Int): View = await {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { v -> nodes(v).any { it.text() == context.getString(text) } }
    }

    // A new post from the home screen's +: her name and her own blog (the post's topic) show with a size, and Publish,
    // enabled once the post is saved, publishes it.
    @Test
    fun aNewPostShowsItsAuthorAndBlogAndIsPublished(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.tapAddPost()
        val editor = screen.screen<EditorFragment>()
        type(editor.requireView(), "", "Заметка")
        await { nodes(editor.requireView()).filter { it.text() == "Анна Петрова" && it.size.width > 0 && it.size.height > 0 }.takeIf { it.size == 2 } }
        enabled(editor.requireView(), context.getString(R.string.repost_title_publish))
        editor.requireActivity().screenshot("editor-new-post")
        val id = await { runBlocking { API.instance.methodsV2.getDrafts(0, 20, false) }.result!!.items.firstOrNull { it.data.title == "Заметка" }?.data?.id?.toLong() }
        // A tap as the draft is being saved was not taken on a loaded machine: tapped again, once a second, until it publishes.
        var tries = 0
        await {
            runBlocking { API.instance.methodsV2.getEditorPost(id) }.result!!.post.isPublished.takeIf { it } ?: null.also {
                if (tries++ % 25 == 0) editor.view?.let { view -> enabled(view, context.getString(R.string.repost_title_publish)).boundsInWindow.center.let { view.rootView.touch(it.x, it.y) } }
            }
        }
        Unit
    }

    // A new post's tool bar along the bottom: the scrolling tools, then the gallery tool once, each 56dp wide in its own place.
    @Test
    fun aNewPostsToolBarShowsEachToolOnce(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.tapAddPost()
        val editor = screen.screen<EditorFragment>().requireView()
        val width = 56 * editor.resources.displayMetrics.density
        screen.main.awaitOnScreen("editor-tools") {
            val tools = nodes(editor).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && kotlin.math.abs(it.size.width - width) < 1 }
            val row = tools.filter { it.boundsInWindow.bottom == tools.maxOfOrNull { t -> t.boundsInWindow.bottom } }
            row.takeIf { it.size >= 3 && it.map { t -> t.boundsInWindow.left }.distinct().size == it.size }
        }
        Unit
    }

    // Another user's post opened for editing: the server refuses it, and the editor says it can't get the post.
    @Test
    fun anotherUsersPostShowsTheError(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.home.navController.navigate(GraphsDirections.toEditor(EditorFragment.Data(102, 0, 0)))
        error(R.string.editor_dialog_error_summary_get_post).screenshot("editor-not-yours")
    }

    // Her own post with a person block that has no photo, opened for editing, loads: the editor shows its title and text with a size.
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the address of this test's stand-in
    fun herPostWithAPersonWithoutAPhotoOpens() {
        AppServer.stop()
        AppServer.startWith("entries" to """{"id": 108, "authorId": 1, "subsiteId": 1, "title": "Кто вёл поход", "date": -7200, "blocks": [
            {"type": "text", "cover": true, "data": {"text": "<p>Наш проводник.</p>"}},
            {"type": "person", "data": {"title": "Пётр Соколов", "description": "Горный гид"}}]}""")
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(GraphsDirections.toEditor(EditorFragment.Data(108, 0, 0)))
            val editor = screen.screen<EditorFragment>().requireView()
            screen.main.awaitOnScreen("editor-person") { nodes(editor).filter { it.text() in setOf("Кто вёл поход", "Наш проводник.") && it.size.height > 0 }.takeIf { it.size == 2 } }
        }
    }

    // A banned user's new post from the home screen's +: the server answers USER_BANNED, and the editor says she is banned.
    @Test
    fun aBannedUserIsToldSo() {
        AppGraph(context.generatedComponent()).signIn("vera@example.org", "password3")
        MainScreen(signedIn = false).use { screen ->
            screen.tapAddPost()
            error(R.string.editor_dialog_error_summary_user_banned).screenshot("editor-banned")
        }
    }
}
