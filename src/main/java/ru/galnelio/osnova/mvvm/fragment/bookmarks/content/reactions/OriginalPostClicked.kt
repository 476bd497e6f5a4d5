/*
 * Navigates to the entry screen for a post identified by a Long id, through the navigation event
 * bus.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun BookmarkReactionsViewModel.originalPostClicked(
    entryId: Long
) {
    // toInt keeps only the low 32 bits, so ids beyond the Int range wrap to a different value.
    val entryObject = EntryObject(EntryKey(entryId.toInt(), ""), Action.NONE, null)
    val data = ScreenData.ByNavDirections(entryDirections(entryObject))
    navigationEventBus.navigate(data)
}
