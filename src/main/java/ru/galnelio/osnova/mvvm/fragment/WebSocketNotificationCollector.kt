/*
 * Filters socket events and refreshes the notification count only for notification actions.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.util.helper.websocketio.WebSocketIO

class WebSocketNotificationCollector(
    private val fragment: MainFragment
) : FlowCollector<WebSocketIO.LiveDataEvent> {
    override suspend fun emit(value: WebSocketIO.LiveDataEvent) {
        // Any other action string is dropped with no effect, and the match is case-sensitive.
        if (value.action != "ACTION_NOTIFICATION") return
        fragment.mainModel.refreshNotificationsCount()
    }
}
