/*
 * Signs in, adds a listener to WSListeners and an observer on the stored messages of chat d1x2,
 * and starts WebSocketIO. It then fires one addMessage event at the socket's event listeners from
 * another thread. The listener and observer must be in place before the event arrives, or both the
 * announcement and the stored message would be missed. The socket is shut before the asserts, and
 * the stored list is polled with await, since the write may not be done when the thread joins.
 */
package ru.galnelio.osnova.util.helper.websocketio

import android.app.Application
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.storage.MessengerRepository

/** Job 10: a message that comes over the socket is stored in its chat and announced to the screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebSocketTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun anIncomingMessageIsStoredAndAnnounced() {
        val app = AppGraph(s).apply { signIn() }
        val io = app.get<WebSocketIO>()
        // Written by the listener on the event's thread and read only after join.
        var announced: WebSocketIO.LiveDataEvent? = null
        app.get<WSListeners>().listeners += object : WSListeners.WSListener {
            override fun onEvent(event: WebSocketIO.LiveDataEvent) { announced = event }
        }
        var stored: List<String?>? = null
        // observeForever needs no lifecycle owner and receives every later change to the chat's
        // messages.
        app.get<MessengerRepository>().dao.observeMessages("d1x2").observeForever { stored = it.map { m -> m.text } }
        io.start()

        val author = """{"id": "2", "title": "Борис Иванов"}"""
        val event = JSONObject("""{"channel": "m:anna", "data": {"type": "messenger_event", "action": "addMessage",
            "channel": {"id": "d1x2", "title": "Борис Иванов", "type": 1},
            "message": {"id": "m9001", "channel": {"id": "d1x2"}, "dtCreated": 1.7E9, "author": $author, "text": "Ты где?"}}}""")
        // On the socket's own thread, as Socket.IO delivers it
        Thread { io.socket.listeners("event").forEach { it.call(event) } }.apply { start(); join() }
        // off removes every handler before disconnect, so nothing else reaches the listeners.
        io.socket.off()
        io.socket.disconnect()

        // join orders the listener's write before this read.
        assertEquals("ACTION_MESSENGER_MESSAGE" to "Ты где?", announced!!.let { it.action to it.messengerNotification!!.text })
        assertEquals("Ты где?", await { stored?.firstOrNull { it == "Ты где?" } })
    }
}
