package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

/**
 * Main-thread step of postListener.onAdultApproveClick of [DiscoveryFeedViewModel].
 */
internal class AdultApproveCallback(private val callback: (Boolean) -> Unit) {
    fun run() {
        // Always reports true, because the caller invokes this only when the fetched flag is
        // adult.
        callback(true)
    }
}
