/*
 * Opens the subsite screen for an id through navigationEventBus; replySubsite delegates here.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

suspend fun HomeChildModel.subsiteClicked(id: Int) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id)))
}
