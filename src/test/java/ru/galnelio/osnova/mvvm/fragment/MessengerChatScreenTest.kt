/*
 * Starts one local ApiServer for the class, points the app at it through the osnova.api.host
 * property, and opens each messenger screen from Main by navigation. Each test waits with await
 * until server data shows, then checks the layout through on-screen rectangles. The chat test also
 * sends through the UI and confirms the message on the server. It then posts a reply as a second
 * user over plain HTTP and waits for the reply in the open list.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.dump
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.openFromMain
import ru.galnelio.osnova.sdk.screenshot
import stubs.server.ApiServer

/** Jobs 57, 58: the messenger tab lists the chats; the chat screen shows the chat's messages, and the typed text goes out with the send button; job 10: the other's answer comes over the live socket. */
@RunWith(RobolectricTestRunner::class)
// The chat (with its live socket) first: after an earlier test's app in this JVM, the socket's events don't reach a new app.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MessengerChatScreenTest {
    /**
     * The server lives for the whole class, so both tests and the post helper share one port and
     * one seeded state.
     */
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            // The host is built from the port the running server reports, and it has to be set
            // before any test starts the app.
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Depth-first, in child order: each TextView (EditText included) gives its text, groups
     * recurse, and other views give nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    // Job 57: the messenger tab lists Anna's chat with Boris.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMessengerTabShowsTheChats() {
        val channels = openFromMain<MessengerChannelsFragment> { it.navigate(R.id.messengerChannels) }
        val list = channels.requireView().findViewById<ViewGroup>(android.R.id.list)
        // await retries until the block gives non-null, so this returns the name's view once the
        // chat row is loaded and visible.
        val name = await { list.allViews.filterIsInstance<TextView>().firstOrNull { it.text == "Борис Иванов" && it.isSeen() } }
        channels.requireActivity().screenshot("messenger-channels")
        assertTrue("the list is covered by ${list.coveredBy()}", list.isSeen() && list.coveredBy() == null)
        // The row's name, last message and time lie apart.
        val row = generateSequence(name as View) { it.parent as View }.first { it.parent === list }
        // Window-space visible boxes of the row's name, last message and time; a view that is
        // fully hidden gets an empty box.
        val boxes = listOf(R.id.name, R.id.messageText, R.id.time).map { Rect().also { box -> row.findViewById<View>(it).getGlobalVisibleRect(box) } }
        // Fails if any box is empty or overlaps another; the identity check skips a box's
        // comparison with itself. With name (0,0,100,20) and time (90,0,140,20), they intersect
        // and the test fails.
        assertTrue("$boxes", boxes.none { box -> box.isEmpty || boxes.any { it !== box && Rect.intersects(it, box) } })
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChatShowsItsMessagesAndSendsTheTypedOne() {
        val chat = openFromMain<MessengerChatFragment> { it.navigate(GraphsDirections.toMessengerChat("d1x2")) }
        val list = chat.requireView().findViewById<ViewGroup>(android.R.id.list)
        await { texts(list).takeIf { "Попробую так же настроить." in it } }
        chat.requireActivity().screenshot("messenger-chat")
        // The messages show between the toolbar and the input.
        assertTrue("the list is covered by ${list.coveredBy()}", list.isSeen() && list.coveredBy() == null)
        assertTrue("the input: ${chat.binding!!.messageEnterView.dump()}", chat.binding!!.messageEnterView.isSeen())
        // A message row shows its text apart from its time.
        val text = list.allViews.filterIsInstance<TextView>().first { it.text.toString() == "Попробую так же настроить." && it.isSeen() }
        // Climbs parents until the direct child of the list, which is the message row; first
        // throws if the text is not inside the list.
        val row = generateSequence(text as View) { it.parent as? View }.first { it.parent == list }
        val (textBox, timeBox) = listOf(text, row.findViewById<View>(R.id.time)).map { view -> Rect().also { view.getGlobalVisibleRect(it) } }
        assertFalse("the text $textBox overlaps the time $timeBox", Rect.intersects(textBox, timeBox))

        chat.requireView().findViewById<EditText>(R.id.editText).setText("Удачи!")
        // The typed text brings the send button on screen.
        await { chat.requireView().findViewById<View>(R.id.enterIcon).takeIf { it.isSeen() } }.performClick()
        await { texts(list).takeIf { "Удачи!" in it } }
        // The second argument is the current time in seconds plus 60 (5 000 ms gives 65.0); the
        // server is polled until the sent text appears there.
        val sent = await { runBlocking { API.instance.methodsV2.messengerMessages("d1x2", System.currentTimeMillis() / 1000.0 + 60).result!!.items }.firstOrNull { it.text == "Удачи!" } }
        assertEquals("1", sent.author?.id)

        // Boris answers through the API; the open chat shows it without a reload.
        val boris = JsonParser.parseString(post("v3.0/auth/email/login", "email=boris%40example.org&password=password2", null))
            .asJsonObject["data"].asJsonObject["accessToken"].asString
        // Boris's token comes from logging in without one; the text is URL-encoded because the
        // body is a form.
        post("v2.11/m/send", "channelId=d1x2&text=" + URLEncoder.encode("Уже в пути", "UTF-8"), boris)
        // findViewsWithText matches on containment, ignoring case; await polls until the
        // socket-delivered reply is bound in the list.
        val answer = await { list.findViewWithText("Уже в пути") }
        assertTrue(answer.isShown && answer.width > 0)
    }

    /**
     * Gives the first match or null, which keeps await retrying.
     */
    private fun View.findViewWithText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    /**
     * Returns the body whatever the HTTP status, so a failed call shows up later as a parse or
     * missing-field error.
     */
    private fun post(path: String, form: String, token: String?): String {
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:${server.port()}/$path")).POST(HttpRequest.BodyPublishers.ofString(form))
            .header("Content-Type", "application/x-www-form-urlencoded")
        // header adds to the same builder, so the let's result is not needed.
        token?.let { request.header("JWTAuthorization", "Bearer $it") }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
    }
}
