/*
 * Opens the subsite screen for a subsite id, using the same directions and bus call as the
 * reply-to-subsite handler.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal suspend fun BookmarkReactionsViewModel.subsiteClicked(
    subsiteId: Int
) {
    val direction = GraphsDirections.toSubsite(subsiteId)
    val data = ScreenData.ByNavDirections(direction)
    navigationEventBus.navigate(data)
}
