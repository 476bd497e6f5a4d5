/*
 * Opens the post statistics screen for the given entry id by sending its nav directions as screen
 * data through the view model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

class ViewsStatisticClickedAction(
    private val entryId: Int,
    private val model: BookmarkReactionsViewModel
) {
    suspend operator fun invoke() =
        model.navigationEventBus.navigate(
            ScreenData.ByNavDirections(GraphsDirections.toPostStatistic(entryId))
        )
}
