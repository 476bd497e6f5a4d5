/*
 * Suspends while passing socket events to WebSocketNotificationCollector.
 */
package ru.galnelio.osnova.mvvm.fragment

class WebSocketNotificationObserver(private val fragment: MainFragment) {
    suspend fun run() {
        fragment.webSocketIO.eventFlow
            .collect(WebSocketNotificationCollector(fragment))
    }
}
