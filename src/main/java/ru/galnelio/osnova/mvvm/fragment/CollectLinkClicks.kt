/*
 * Suspends, handing each link-click string to a collector that opens it for this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MessengerChatFragment.collectLinkClicks() {
    viewModel.linkClicks.collect(ShowLinkCollector(this))
}
