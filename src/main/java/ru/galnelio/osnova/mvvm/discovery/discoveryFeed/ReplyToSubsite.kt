package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

/**
 * Opens the same subsite screen that openSubsite navigates to.
 */
internal suspend fun DiscoveryFeedViewModel.replyToSubsite(subsiteId: Int) {
    val directions = GraphsDirections.toSubsite(subsiteId = subsiteId)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
