/*
 * Opens the post statistics screen for the stored id by passing GraphsDirections.toPostStatistic
 * to the view model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

class RepostsViewModelOnViewsStatisticClicked(
    private val id: Int,
    private val model: RepostsViewModel
) {
    suspend fun onClick() = model.navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toPostStatistic(id)))
}
