/*
 * Handles socket.io lifecycle and message events, with the branch fixed at construction. Branch 0
 * runs on connect: it re-subscribes every stored channel and restarts a periodic task that resets
 * handlers. Branch 1 runs on disconnect: it unsubscribes the channels and cancels that task. Any
 * other branch runs on messages and offers each one to the registered handlers in order until one
 * consumes it.
 */
package telvilio

import io.socket.emitter.Emitter
import java.util.Timer
import org.json.JSONObject
import ru.galnelio.osnova.util.helper.websocketio.WebSocketEventHandler
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO
import ru.galnelio.osnova.util.helper.websocketio.ResetHandlersTask
import timber.log.Timber

class WebSocketEventListener(private val webSocket: WebSocketIO, private val branch: Int) : Emitter.Listener {
    /**
     * The timer belongs to this listener instance, so only a branch-0 listener ever replaces it.
     */
    private var payloadsTimer: Timer? = null

    override fun call(vararg args: Any?) {
        when (branch) {
            0 -> {
                // The loop runs over a copy, so a change to the channel list can't break it.
                for (channel in webSocket.subscribedChannels.toList()) {
                    webSocket.socket.emit("subscribe", JSONObject().put("channel", channel))
                }
                // The old task and timer are cancelled before new ones are created, so repeated
                // connects do not stack periodic resets.
                webSocket.handlerTask?.cancel()
                payloadsTimer?.cancel()
                // A daemon timer thread does not keep the process alive.
                val timer = Timer("WebSocketPayloadsTimer", true)
                payloadsTimer = timer
                val task = ResetHandlersTask(webSocket)
                // The first reset runs 15 s after connecting and then repeats every 15 s.
                timer.schedule(task, 15000L, 15000L)
                webSocket.handlerTask = task
            }

            1 -> {
                args.firstOrNull()
                // The loop runs over a copy, so a change to the channel list can't break it.
                for (channel in webSocket.subscribedChannels.toList()) {
                    webSocket.socket.emit("unsubscribe", JSONObject().put("channel", channel))
                }
                webSocket.handlerTask?.cancel()
                // Clearing the field lets a later connect see that no task is pending.
                webSocket.handlerTask = null
            }

            else -> {
                val payload = args.firstOrNull()
                // A payload that is not a JSONObject yields null channel and data, which leaves
                // type null so nothing is dispatched.
                val channel = (payload as? JSONObject)?.getString("channel")
                val data = (payload as? JSONObject)?.getJSONObject("data")
                val type = data?.getString("type")

                if (type != null) {
                    var handler: WebSocketEventHandler
                    try {
                        val iterator = webSocket.handlers.iterator()
                        while (iterator.hasNext()) {
                            handler = iterator.next()
                            // A handler is skipped unless it accepts the channel and either lists
                            // no types, which means it takes any type, or lists this type.
                            if (handler.acceptsTopic(channel).not() || !(handler.supportedTypes().isEmpty() || type in handler.supportedTypes())) {
                                continue
                            } else {
                                // An exception from one handler is logged and counts as not
                                // consumed, so the event still moves on to later handlers.
                                val consumed = try {
                                    handler.handleEvent(data)
                                } catch (e: Exception) {
                                    Timber.w(e, "Handler failed for event type $type")
                                    false
                                }
                                // the first handler that consumes the event stops dispatching
                                if (consumed) break
                            }
                        }
                    } catch (e: Exception) {
                        // dispatch failures are logged
                        Timber.w(e, "Dispatch failed for event type $type")
                    }
                }
            }
        }
    }
}
