/*
 * Subscribes to pendingFlow and ignores each value; suspends until cancelled.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun MessengerChatFragment.collectPending(): Nothing = viewModel.pendingFlow.collect {
}
