/*
 * Builds subsite directions from the id and posts them to the navigation bus wrapped as
 * ScreenData.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal suspend fun DiscoverySearchViewModel.onSubsiteTap(subsiteId: Int) {
    val directions = GraphsDirections.toSubsite(subsiteId)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
