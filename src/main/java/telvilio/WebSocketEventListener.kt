package telvilio

import io.socket.emitter.Emitter
import java.util.ConcurrentModificationException
import java.util.Timer
import org.json.JSONObject
import ru.galnelio.osnova.util.helper.websocketio.WebSocketEventHandler
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.util.helper.websocketio.ResetHandlersTask

class WebSocketEventListener(private val webSocket: WebSocketIO, private val branch: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (branch) {
            0 -> {
                try {
                    for (channel in webSocket.subscribedChannels) {
                        webSocket.socket.emit("subscribe", JSONObject().put("channel", channel))
                    }
                } catch (e: ConcurrentModificationException) {
                    // channel list changed while iterating; remaining channels are skipped
                }
                // Cancelling the earlier task first keeps repeated calls from leaving two payload
                // tasks scheduled.
                webSocket.handlerTask?.cancel()
                val timer = Timer("WebSocketPayloadsTimer", false)
                val task = ResetHandlersTask(webSocket)
                // First run after 15 000 ms, then every 15 000 ms.
                timer.schedule(task, 15000L, 15000L)
                webSocket.handlerTask = task
            }

            1 -> {
                args.firstOrNull()
                try {
                    for (channel in webSocket.subscribedChannels) {
                        webSocket.socket.emit("unsubscribe", JSONObject().put("channel", channel))
                    }
                } catch (e: ConcurrentModificationException) {
                    // channel list changed while iterating; remaining channels are skipped
                }
                webSocket.handlerTask?.cancel()
                // Cleared so the next branch-0 call starts with no task to cancel.
                webSocket.handlerTask = null
            }

            else -> {
                val payload = args.firstOrNull()
                // A payload that is not a JSONObject yields null here; a JSONObject lacking
                // "channel" or "data" throws JSONException, outside the try.
                val channel = (payload as? JSONObject)?.getString("channel")
                val data = (payload as? JSONObject)?.getJSONObject("data")
                val type = data?.getString("type")

                // Events without a type reach no handler.
                if (type != null) {
                    var handler: WebSocketEventHandler
                    try {
                        val iterator = webSocket.handlers.iterator()
                        while (iterator.hasNext()) {
                            handler = iterator.next()
                            // A handler with an empty type list takes every type; it is skipped if
                            // it rejects the channel.
                            if (handler.acceptsTopic(channel).not() || !(handler.supportedTypes().isEmpty() || type in handler.supportedTypes())) {
                                continue
                            } else if (handler.handleEvent(data)) {
                                // the first handler that consumes the event stops dispatching
                                break
                            }
                        }
                    } catch (e: Exception) {
                        // handler failures are ignored
                    }
                }
            }
        }
    }
}
