package ru.galnelio.osnova.util.helper.websocketio

import ru.galnelio.osnova.util.helper.websocketio.NotificationsEventsHandler.WebSocketPayload.Notification

/** What the socket event handlers report to: [WebSocketIO] itself. */
interface WebSocketIOHandlers {
    val io: WebSocketIO
}

interface WebSocketIOHandlersMessenger {
    val listener: WebSocketIO.OnEventListener
}

interface WebSocketIOHandlersNotifications {
    fun onNotification(notification: Notification)
}
