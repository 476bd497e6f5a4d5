package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

/**
 * Main-thread step of postListener.onBlurContentStateChanged of [DiscoveryFeedViewModel].
 */
internal class BlurContentCallback(private val callback: () -> Unit) {
    fun run() {
        // Its caller runs this on Main once the blur update succeeds.
        callback()
    }
}
