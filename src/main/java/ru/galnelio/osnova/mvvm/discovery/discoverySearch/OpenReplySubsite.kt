/*
 * Opens the subsite screen for a subsite id through GraphsDirections.toSubsite, with the same
 * steps as onSubsiteTap.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal suspend fun DiscoverySearchViewModel.onReplySubsiteTap(subsiteId: Int) {
    val directions = GraphsDirections.toSubsite(subsiteId)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
