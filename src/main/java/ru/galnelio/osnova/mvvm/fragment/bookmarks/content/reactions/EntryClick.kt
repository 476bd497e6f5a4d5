/*
 * Opens an entry by building its directions with entryDirections and sending them through the
 * navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun BookmarkReactionsViewModel.entryClick(entry: EntryObject) {
  val directions = entryDirections(entry)
  navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
