/*
 * Suspends, feeding every websocket event to a typing-status collector that filters them for this
 * fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MessengerChatFragment.collectTypingEvents() {
    webSocketIO.eventFlow.collect(TypingStatusCollector(this))
}
