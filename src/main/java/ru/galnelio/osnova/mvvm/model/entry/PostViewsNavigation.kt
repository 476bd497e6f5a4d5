/*
 * Navigates to the post statistic screen through the generated navigation directions, passing the
 * model's entry id as the argument.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal class PostViewsNavigation(private val model: EntryModel) {
    suspend fun invoke() {
        model.navigationEventBus.navigate(
            ScreenData.ByNavDirections(
                GraphsDirections.toPostStatistic(
                    model.entryId
                )
            )
        )
    }
}
