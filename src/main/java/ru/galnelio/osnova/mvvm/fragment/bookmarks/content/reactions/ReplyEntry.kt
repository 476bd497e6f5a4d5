/*
 * Opens the entry screen for an Int entry id through the navigation event bus, building the same
 * entry object as a post click.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun BookmarkReactionsViewModel.replyEntry(
    entryId: Int
) {
    val entryObject = EntryObject(EntryKey(entryId, ""), Action.NONE, null)
    val data = ScreenData.ByNavDirections(entryDirections(entryObject))
    navigationEventBus.navigate(data)
}
