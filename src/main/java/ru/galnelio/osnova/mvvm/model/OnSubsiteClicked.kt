/*
 * Opens the subsite screen for the given id by posting nav directions to the navigation bus.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

suspend fun SearchHashtagModel.onSubsiteClicked(subsiteId: Int) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(subsiteId)))
}
