/*
 * Navigates to a subsite screen for the given id by sending the graph's subsite directions through
 * the navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal suspend fun BookmarkReactionsViewModel.replySubsite(
    subsiteId: Int
) {
    val direction = GraphsDirections.toSubsite(subsiteId)
    val data = ScreenData.ByNavDirections(direction)
    navigationEventBus.navigate(data)
}
