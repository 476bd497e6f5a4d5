/*
 * Opens the post statistics screen for an entry id, built by GraphsDirections.toPostStatistic and
 * sent through navigationEventBus.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal suspend fun DiscoverySearchViewModel.onViewsStatistic(entryId: Int) {
    val directions = GraphsDirections.toPostStatistic(entryId)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
