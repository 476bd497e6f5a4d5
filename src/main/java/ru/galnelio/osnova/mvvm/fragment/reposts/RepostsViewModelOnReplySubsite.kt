/*
 * Navigates to the subsite screen for the stored id through GraphsDirections.toSubsite, without
 * building an EntryObject.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal class RepostsViewModelOnReplySubsite(
    private val id: Int,
    private val model: RepostsViewModel
) {
    suspend fun onClick() = model.navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id)))
}
