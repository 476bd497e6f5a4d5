/*
 * Suspends, forwarding each view model chat event to a collector bound to this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MessengerChatFragment.collectChatEvents() {
    viewModel.chatEvents.collect(ChatEventsCollector(this))
}
