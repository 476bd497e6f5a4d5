/*
 * Keeps one Socket.IO connection and republishes what its event handlers report as LiveDataEvent
 * values, both to wsListeners and to the shared eventFlow. Construction reads the user hashes from
 * auth, builds a websocket-only socket and the starting channel list, but connects nothing until
 * start() runs. start() registers socket listeners once and observes connectivity, so each later
 * true connection state calls start() again. refreshSubscriptions() swaps only the per-user
 * channels when the account's hashes change.
 */
package ru.galnelio.osnova.util.helper.websocketio

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import telvilio.WebSocketEventListener
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.messenger.Messenger
import ru.galnelio.osnova.sdk.apiUrl
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.MessengerRepository
import ru.galnelio.osnova.util.ConnectionStateMonitor
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler.WebSocketPayload.CommentsPayload
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler.WebSocketPayload.NewEntryPublished
import ru.galnelio.osnova.util.helper.websocketio.MessengerEventsHandler.WebSocketPayload.MessengerNotification
import ru.galnelio.osnova.util.helper.websocketio.MessengerEventsHandler.WebSocketPayload.TypingData
import ru.galnelio.osnova.util.helper.websocketio.NotificationsEventsHandler.WebSocketPayload.Notification

@Singleton
class WebSocketIO @Inject constructor(
    context: Context,
    private val ioScope: CoroutineScope,
    gson: Gson,
    private val auth: Auth,
    private val wsListeners: WSListeners,
    flavorConfiguration: FlavorConfiguration,
    messengerRepository: MessengerRepository,
    entriesRepo: EntriesRepo,
    messenger: Messenger,
) : WebSocketIOHandlers, WebSocketIOHandlersMessenger, WebSocketIOHandlersNotifications {
    companion object {
        const val zeroValue: Int = 0

        /**
         * A null hash drops its channel, so the list has two to four entries and always ends with
         * "api" and "online"; for example ("abc", null) gives ["mobile:abc", "api", "online"].
         */
        fun buildChannels(userHash: String?, messengerUserHash: String?): ArrayList<String> {
            @Suppress("SpellCheckingInspection")
            return arrayOf(
                userHash?.let { "mobile:$it" },
                messengerUserHash?.let { "m:$it" },
                "api",
                "online"
            ).filterNotNull().toCollection(ArrayList())
        }
    }

    val socket: Socket
    /**
     * Starts as the buildChannels output; subscribe and unsubscribe keep it in step with what was
     * emitted to the server.
     */
    internal val subscribedChannels: ArrayList<String>
    val handlers: List<WebSocketEventHandler>
    internal var handlerTask: ResetHandlersTask? = null

    /**
     * With default settings there is no replay and no buffer, so an event emitted while nothing
     * collects is dropped, and emit suspends until collectors take it; that is why callers launch
     * it in ioScope.
     */
    val eventFlow = MutableSharedFlow<LiveDataEvent>()

    /**
     * Values other than true, such as false or null, are ignored, so losing connectivity never
     * disconnects the socket here.
     */
    val connectionObserver = Observer<Any?> {
        if (it == true) start()
    }

    /**
     * The ConnectionStateMonitor instance is created on first use and then shared;
     * distinctUntilChanged keeps repeated equal states from calling start() again.
     */
    val connectionState = run {
        if (ConnectionStateMonitor.instance == null) {
            ConnectionStateMonitor.instance = ConnectionStateMonitor(context)
        }
        (ConnectionStateMonitor.instance as ConnectionStateMonitor).distinctUntilChanged()
    }

    /**
     * These cached hashes let refreshSubscriptions skip calls that change nothing.
     */
    private var messengerUserHash: String? = null
    private var userHash: String? = null

    /** Every socket event the handlers report goes to wsListeners and eventFlow. */
    interface OnEventListener {
        fun onNewMessage(payload: MessengerNotification)
        fun onTyping(payload: TypingData)
        fun onCommentsChanged(event: LiveDataEvent)
        fun onNewEntriesPublished(event: LiveDataEvent)
    }

    override val io get() = this

    override fun onNotification(notification: Notification) =
        emitEvent(LiveDataEvent("ACTION_NOTIFICATION", notification = notification))

    /**
     * Synchronous listeners are notified first, on the caller's thread; the flow emission then
     * runs later in ioScope.
     */
    private fun emitEvent(event: LiveDataEvent) {
        wsListeners.listeners.forEach { it.onEvent(event) }
        ioScope.launch { eventFlow.emit(event) }
    }

    /**
     * The two messenger callbacks build their event inline, but they keep the same order as
     * emitEvent: listeners first, then the flow.
     */
    override val listener = object : OnEventListener {
        override fun onNewMessage(payload: MessengerNotification) {
            val event = LiveDataEvent("ACTION_MESSENGER_MESSAGE", messengerNotification = payload)
            wsListeners.listeners.forEach { it.onEvent(event) }
            ioScope.launch { eventFlow.emit(event) }
        }

        override fun onTyping(payload: TypingData) {
            val event = LiveDataEvent("ACTION_MESSENGER_TYPING", messengerTypingData = payload)
            wsListeners.listeners.forEach { it.onEvent(event) }
            ioScope.launch { eventFlow.emit(event) }
        }

        override fun onCommentsChanged(event: LiveDataEvent) = emitEvent(event)

        override fun onNewEntriesPublished(event: LiveDataEvent) = emitEvent(event)
    }

    init {
        // With no subsite, both hashes stay null and only "api" and "online" are subscribed.
        messengerUserHash = auth.getSubsite()?.getMessengerHashIfEnabled()
        userHash = auth.getSubsite()?.userHash
        // Limiting transports to websocket skips the Socket.IO client's HTTP long-polling
        // transport.
        val options = IO.Options().apply {
            @Suppress("SpellCheckingInspection")
            transports = arrayOf("websocket")
        }
        socket = IO.socket(apiUrl("https://ws-sio.portal.example"), options)
        subscribedChannels = buildChannels(
            userHash,
            messengerUserHash
        )

        handlers = listOf(
            FeedEventsHandler(gson, entriesRepo, this),
            MessengerEventsHandler(gson, auth, messengerRepository, messenger, this),
            MobileEventsHandler(gson),
            LiveEventsHandler(gson, messengerRepository, this),
            NotificationsEventsHandler(context, gson, this)
        )
    }

    fun refreshSubscriptions(userHash: String?, messengerUserHash: String?) {
        if (this.userHash == userHash && this.messengerUserHash == messengerUserHash) return
        this.userHash = userHash
        this.messengerUserHash = messengerUserHash

        val old = ArrayList(subscribedChannels)
        val new = buildChannels(userHash, messengerUserHash)

        // Only "mobile:" and "m:" channels are swapped, while "api" and "online" stay subscribed.
        // Example: old ["mobile:a", "m:b", "api", "online"] with new hashes ("c", null)
        // unsubscribes mobile:a and m:b, then subscribes mobile:c.
        val unsubscribe = ArrayList<String>().apply {
            old.forEach {
                if (it.startsWith("mobile:") || it.startsWith("m:"))
                    add(it)
            }
        }
        val subscribe = ArrayList<String>().apply {
            new.forEach {
                if (it.startsWith("mobile:") || it.startsWith("m:"))
                    add(it)
            }
        }

        // Because unsubscribing runs first, a channel that appears in both lists (an unchanged
        // userHash) is left subscribed on the server.
        unsubscribe(unsubscribe)
        subscribe(subscribe)
    }

    /**
     * The check is per event name, not per callback, so any existing listener blocks this one;
     * this stops repeated start() calls from stacking duplicates.
     */
    fun addListenerIfAbsent(emitter: Emitter, event: String, callback: Emitter.Listener) {
        if (emitter.hasListeners(event)) return
        emitter.on(event, callback)
    }

    fun start() {
        // A connect subscribes the channels and starts the task that resets the event handlers
        addListenerIfAbsent(socket, Socket.EVENT_CONNECT, WebSocketEventListener(this, 0))
        addListenerIfAbsent(socket, Socket.EVENT_DISCONNECT, WebSocketEventListener(this, 1))
        // Connect errors and "error" events get no-op listeners and are otherwise ignored.
        addListenerIfAbsent(socket, Socket.EVENT_CONNECT_ERROR, Emitter.Listener { })
        addListenerIfAbsent(socket, "error", Emitter.Listener { })
        addListenerIfAbsent(socket, "event", WebSocketEventListener(this, 2))
        // LiveData requires the main thread here. Re-adding the same observer is ignored, and
        // registration may deliver the current value at once, which can run start() again.
        connectionState.observeForever(connectionObserver)
        socket.connect()
    }

    /**
     * There is no duplicate check, so subscribing to a channel twice records it twice.
     */
    private fun subscribe(channel: String) {
        val data = JSONObject()
        data.put("channel", channel)
        socket.emit("subscribe", data)
        subscribedChannels.add(channel)
    }

    fun subscribe(channels: List<String>) {
        channels.forEach { subscribe(it) }
    }

    private fun unsubscribe(channel: String) {
        val data = JSONObject()
        data.put("channel", channel)
        socket.emit("unsubscribe", data)
        // ArrayList.remove drops only the first matching entry.
        subscribedChannels.remove(channel)
    }

    fun unsubscribe(channels: List<String>) {
        channels.forEach { unsubscribe(it) }
    }

    /**
     * The action string tells which optional field carries the data, and the other fields stay
     * null; for example, "ACTION_NOTIFICATION" sets only notification.
     */
    data class LiveDataEvent(
        val action: String,
        val messengerNotification: MessengerNotification? = null,
        val messengerTypingData: TypingData? = null,
        val onlineUserId: String? = null,
        val entries: List<NewEntryPublished>? = null,
        val commentsPayload: CommentsPayload? = null,
        val notification: Notification? = null,
    )
}
