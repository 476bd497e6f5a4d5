/*
 * Suspends until eventFlow delivers the event; wsListeners are not notified.
 */
package ru.galnelio.osnova.util.helper.websocketio

suspend fun WebSocketIO.onCommentsChanged(event: WebSocketIO.LiveDataEvent) {
    eventFlow.emit(event)
}
