package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

/**
 * Navigates to the statistics screen for the given postId.
 */
internal suspend fun DiscoveryFeedViewModel.openPostStatistic(postId: Int) {
    val directions = GraphsDirections.toPostStatistic(postId)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
