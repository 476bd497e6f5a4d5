/*
 * Asks the view model to subscribe to the subsite with this id, passed as Int.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

class SubsiteSubscribeAction(
    private val id: Long,
    private val model: DiscoveryFeedViewModel
) {

    suspend fun run() {
        model.subscribeToSubsite(id.toInt())
    }
}
