/*
 * Collects web-socket events, passing each one to a CommentsChangedCollector for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

suspend fun EntryFragment.CollectWebSocketEvents() {
    webSocketIO.eventFlow.collect(CommentsChangedCollector(fragment = this@CollectWebSocketEvents))
}
