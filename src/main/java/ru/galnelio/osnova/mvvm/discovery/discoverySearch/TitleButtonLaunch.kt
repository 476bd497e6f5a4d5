/*
 * Opens the discovery filter screen by reading the view model's current filter when invoked,
 * wrapping it in navigation directions and passing them to the view model's navigate.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

// Navigate to discovery filter
class TitleButtonLaunch(
    private val viewModel: DiscoverySearchViewModel
) {
    suspend fun invokeSuspend() {
        val filter = viewModel.filter.value
        val navTo = GraphsDirections.toDiscoveryFilter(filter)
        viewModel.navigate(ScreenData.ByNavDirections(navTo))
    }
}
