/*
 * Wraps the directions from a long-pressed media item as screen data and sends them unchanged
 * through the navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import androidx.navigation.NavDirections
import ru.galnelio.core_utils.navigation.ScreenData

internal suspend fun BookmarkReactionsViewModel.mediaLongClick(directions: NavDirections) {
  navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
