package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

/**
 * Sends the subsite screen for subsiteId through the navigation event bus.
 */
internal suspend fun DiscoveryFeedViewModel.openSubsite(subsiteId: Int) {
    val directions = GraphsDirections.toSubsite(subsiteId = subsiteId)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
