/*
 * Opens the statistics screen for the given post id by posting nav directions to the navigation
 * bus.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

suspend fun SearchHashtagModel.onViewsStatisticClicked(postId: Int) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toPostStatistic(postId)))
}
