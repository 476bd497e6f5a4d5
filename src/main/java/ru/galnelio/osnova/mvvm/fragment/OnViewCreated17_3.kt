package ru.galnelio.osnova.mvvm.fragment

/**
 * Suspends for as long as pendingFlow keeps emitting; each value is ignored.
 */
private suspend fun MessengerChatFragment.collectPending() = viewModel.pendingFlow.collect {
}
