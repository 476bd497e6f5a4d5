/*
 * Timer task that calls onReset on each WebSocketIO handler in order; an exception from one
 * handler is swallowed, so the remaining handlers still run.
 */
package ru.galnelio.osnova.util.helper.websocketio

import java.util.TimerTask

class ResetHandlersTask(private val webSocketIO: WebSocketIO) : TimerTask() {
    override fun run() {
        webSocketIO.handlers.forEach {
            try {
                it.onReset()
            } catch (e: Exception) {}
        }
    }
}
