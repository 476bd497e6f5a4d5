/*
 * Suspends, applying each emitted flag to the message entry view; throws if binding is null when
 * called.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MessengerChatFragment.collectNoPlusMode() {
    viewModel.noPlusModeFlow.collect(NoPlusModeCollector(binding!!.messageEnterView))
}
