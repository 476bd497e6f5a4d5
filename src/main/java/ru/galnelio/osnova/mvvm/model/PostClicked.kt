/*
 * Opens the entry screen for an Int id, building directions from an EntryObject holding only the
 * id, an empty key string, Action.NONE and null.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun SearchHashtagModel.postClicked(
    entryId: Int
) {
    val entryObject = EntryObject(EntryKey(entryId, ""), Action.NONE, null)
    val directions = buildEntryDirections(entryObject)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
