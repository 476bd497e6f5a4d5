/*
 * Opens a subsite screen by building nav directions from the clicked id and sending them on the
 * view model's navigation bus.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

class SubsiteClickedAction(
    private val id: Long,
    private val model: DiscoveryFeedViewModel
) {

    suspend fun run() {
        val directions = GraphsDirections.toSubsite(id.toInt())
        model.navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
    }
}
