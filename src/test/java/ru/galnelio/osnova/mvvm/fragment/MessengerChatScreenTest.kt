package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.openFromMain
import ru.galnelio.osnova.sdk.screenshot
import stubs.server.ApiServer

/** Jobs 57, 58: the messenger tab lists the chats; the chat screen shows the chat's messages, and the typed text goes out with the send button. */
@RunWith(RobolectricTestRunner::class)
class MessengerChatScreenTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
            System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    // Job 57: the messenger tab lists Anna's chat with Boris, its last message shown to her.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMessengerTabShowsTheChats() {
        val channels = openFromMain<MessengerChannelsFragment> { it.navigate(R.id.messengerChannels) }
        val list = channels.requireView().findViewById<ViewGroup>(android.R.id.list)
        await { list.allViews.filterIsInstance<TextView>().firstOrNull { it.text == "Попробую так же настроить." && it.isSeen() } }
        channels.requireActivity().screenshot("messenger-channels")
        assertTrue("the list is covered by ${list.coveredBy()}", list.isSeen() && list.coveredBy() == null)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChatShowsItsMessagesAndSendsTheTypedOne() {
        val chat = openFromMain<MessengerChatFragment> { it.navigate(GraphsDirections.toMessengerChat("d1_2")) }
        val list = chat.requireView().findViewById<ViewGroup>(android.R.id.list)
        await { texts(list).takeIf { "Попробую так же настроить." in it } }
        chat.requireActivity().screenshot("messenger-chat")

        chat.requireView().findViewById<EditText>(R.id.editText).setText("Удачи!")
        chat.requireView().findViewById<View>(R.id.enterIcon).performClick()
        await { texts(list).takeIf { "Удачи!" in it } }
        val sent = await { runBlocking { API.instance.methodsV2.messengerMessages("d1_2", System.currentTimeMillis() / 1000.0 + 60).result!!.items }.firstOrNull { it.text == "Удачи!" } }
        assertEquals("1", sent.author?.id)
    }
}
