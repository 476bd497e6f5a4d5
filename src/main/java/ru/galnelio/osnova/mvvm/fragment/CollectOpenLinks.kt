package ru.galnelio.osnova.mvvm.fragment

/**
 * Collects the links emitted by the chat model and opens them
 */
suspend fun MessengerChatFragment.collectOpenLinks() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.openLinkEvents.collect(OpenLinkCollector(this))
}
