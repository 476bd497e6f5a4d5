package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

/**
 * IO step of postListener.onAdultApproveClick of [DiscoveryFeedViewModel].
 */
internal class AdultApproveAuthRefresh(private val viewModel: DiscoveryFeedViewModel) {
    fun run() {
        // Its caller runs this on Dispatchers.IO after the adult flag is confirmed.
        viewModel.auth.refresh()
    }
}
