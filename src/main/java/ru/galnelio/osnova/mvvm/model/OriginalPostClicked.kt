/*
 * Navigates to the entry screen for a Long entry id, using an EntryObject with an empty key string
 * and no action.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun SearchHashtagModel.originalPostClicked(
    entryId: Long
) {
    // The Long id is narrowed to Int, as EntryKey requires.
    val entryObject = EntryObject(EntryKey(entryId.toInt(), ""), Action.NONE, null)
    val directions = buildEntryDirections(entryObject)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
