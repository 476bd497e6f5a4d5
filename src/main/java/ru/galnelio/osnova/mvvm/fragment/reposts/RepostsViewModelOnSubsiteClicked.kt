/*
 * Navigates to the subsite screen for the stored id; its constructor takes the view model first
 * and the id second.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

class RepostsViewModelOnSubsiteClicked(
    private val model: RepostsViewModel,
    private val id: Int
) {
    suspend fun onClick() = model.navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id)))
}
