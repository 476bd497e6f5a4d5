/*
 * Opens an entry's view statistics screen by sending GraphsDirections.toPostStatistic through
 * navigationEventBus.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

suspend fun HomeChildModel.viewsStatisticClicked(entryId: Int) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toPostStatistic(entryId)))
}
