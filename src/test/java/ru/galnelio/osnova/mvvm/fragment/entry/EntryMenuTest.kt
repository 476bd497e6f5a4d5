package ru.galnelio.osnova.mvvm.fragment.entry

import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import ru.galnelio.osnova.sdk.awaitOnScreen
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.reposts.RepostsFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBottomListItem

/**
 * Jobs 16, 24, 66: a comment's block; an entry's reposts; one's own entry's menu (pin, edit, unpublish, remove); jobs 10, 14: a new comment's arrival;
 * job 31: the age gate. Entry screens opened from Main on a server of their own (these tests change its state).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class EntryMenuTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    private val context get() = ApplicationProvider.getApplicationContext<MainApplication>()

    /** The entry [id] opened from Main's navigation. */
    private fun MainScreen.entry(id: Int): EntryFragment {
        home.navController.navigate(GraphsDirections.toEntry(EntryKey(id, "")))
        return screen()
    }

    /** Main from the launcher with the user of [email] signed in. */
    private fun signedInAs(email: String, password: String): MainScreen {
        AppGraph(context.generatedComponent()).signIn(email, password)
        return MainScreen(signedIn = false)
    }

    // Job 16: a comment menu's block asks first, then mutes the comment's author; the menu closes after the choice.
    @Test
    fun aCommentMenusBlockAsksThenMutesItsAuthor(): Unit = MainScreen(signedIn = true).use { screen ->
        val entry = screen.entry(101)
        entry.row(1001).findViewById<View>(R.id.more_button).tap()
        assertFalse(tapMenuItem(R.string.action_block).isShowing)
        entry.confirmWarning()
        AppGraph.await { runBlocking { API.instance.methodsV2.subsite(2) }.result!!.isMuted.takeIf { it } }
        Unit
    }

    // Job 66: my entry's menu pins it to the top of its blog; the menu then offers to unpin it.
    @Test
    fun myEntrysMenuPinsIt(): Unit = MainScreen(signedIn = true).use { screen ->
        val entry = screen.entry(101)
        entry.tapEntryMenuItem(R.string.action_pin)
        AppGraph.await { entry.model.entry?.isPinned?.takeIf { it } }
        assertTrue(runBlocking { API.instance.methodsV2.content(101) }.result!!.isPinned)
        entry.tapEntryMenuItem(R.string.action_unpin)
    }

    // Job 66: my entry's menu opens it in the editor, its title in the title field.
    @Test
    fun myEntrysMenuOpensItInTheEditor(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.entry(101).tapEntryMenuItem(R.string.action_edit)
        val editor = AppGraph.await { screen.screen<EditorFragment>().takeIf { it.data.postId == 101L } }
        AppGraph.await { AppGraph.nodes(editor.requireView()).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.text() == "Как я перестала бояться обновлений" } }
        Unit
    }

    // Job 66: my entry's menu takes it back to my drafts (Boris's post 102).
    @Test
    fun myEntrysMenuUnpublishesIt(): Unit = signedInAs("boris@example.org", "password2").use { screen ->
        val entry = screen.entry(102)
        entry.tapEntryMenuItem(R.string.moderation_unpublish)
        AppGraph.await { runBlocking { API.instance.methodsV2.getDrafts(0, 20, false) }.result!!.items.firstOrNull { it.data.id == 102 } }
        Unit
    }

    // Job 24: the "1 repost" counter under an entry that has a repost (Anna's, of post 103) opens the reposts screen, which lists the repost.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRepostCounterOpensTheListOfReposts() {
        val editor = AppGraph(context.generatedComponent()).apply { signIn() }.get<EditorRepositoryImpl>()
        runBlocking {
            val original = editor.getRepost(103).getOrThrow()
            editor.updatePost(PostEditorModel(0, "Наконец тёмная тема", 1, 0, false, emptyList(), false, true, false, false, null, original, null))
                .getOrThrow().also { editor.publishPost(it.id).getOrThrow() }
        }
        MainScreen(signedIn = false).use { screen ->
            val entry = screen.entry(103)
            val position = AppGraph.await { entry.listAdapter.getItems().indexOfFirst { it is EntryBottomListItem }.takeIf { it >= 0 } }
            entry.layoutManager!!.scrollToPositionWithOffset(position, 0)
            val counter = AppGraph.await { (entry.binding.list.findViewHolderForAdapterPosition(position) as? EntryBottomListItem.ViewHolder)?.binding?.repostCountView?.takeIf { it.isSeen() } }
            counter.touch()
            screen.text("Наконец тёмная тема", screen.screen<RepostsFragment>().requireView())
            screen.screenshot("reposts")
        }
    }

    // Job 66: my entry's menu removes it after its warning, and its screen closes (Vera's post 104); runs last.
    @Test
    fun yourEntrysMenuRemovesItAndItsScreenCloses(): Unit = signedInAs("vera@example.org", "password3").use { screen ->
        val entry = screen.entry(104)
        entry.tapEntryMenuItem(R.string.action_remove)
        entry.confirmWarning()
        AppGraph.await { screen.home.navController.currentDestination?.takeIf { it.id == R.id.home } }
        assertNull(runCatching { runBlocking { API.instance.methodsV2.content(104) }.result }.getOrNull())
    }

    // Job 31: signed in, "I am 18 or older" on an adult entry's age gate, as a finger taps it, confirms the age with the server and lifts the gate.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAdultsConfirmationLiftsTheEntrysAgeGate(): Unit = MainScreen(signedIn = true, link = "https://media.example/107").use { screen ->
        val entry = screen.screen<EntryFragment>()
        screen.main.awaitOnScreen("entry-age-gate") { entry.binding.ageConfirmButton.takeIf { it.isSeen() } }.touch()
        screen.main.awaitOnScreen("entry-age-confirmed") { entry.binding.list.takeIf { it.isSeen() && !entry.binding.adultBody.isShown } }
        assertTrue(runBlocking { API.instance.methodsV2.subsiteMe() }.result!!.isAdult)
    }

    // Jobs 10, 14: a comment Boris makes through the API while Anna has the entry open reaches it over the socket and shows in its list.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewCommentShowsInTheOpenEntry(): Unit = MainScreen(signedIn = true, link = "https://media.example/101").use { screen ->
        val entry = screen.screen<EntryFragment>()
        AppGraph.await { entry.model.itemsManager.getPosition(1001) }
        fun post(path: String, form: String, token: String?): JsonObject {
            val request = HttpRequest.newBuilder(URI("${System.getProperty("osnova.api.host")}/$path")).POST(HttpRequest.BodyPublishers.ofString(form))
                .header("Content-Type", "application/x-www-form-urlencoded")
            token?.let { request.header("JWTAuthorization", "Bearer $it") }
            return JsonParser.parseString(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
        }
        val boris = post("v3.0/auth/email/login", "email=boris%40example.org&password=password2", null)["data"].asJsonObject["accessToken"].asString
        val text = "Только что дочитал, спасибо!"
        val id = post("v2.11/comment/add", "id=101&text=" + URLEncoder.encode(text, "UTF-8"), boris)["result"].asJsonObject["id"].asLong
        screen.main.awaitOnScreen("entry-new-comment") { entry.row(id).takeIf { it.shows(text) && it.isSeen() } }
        Unit
    }
}
