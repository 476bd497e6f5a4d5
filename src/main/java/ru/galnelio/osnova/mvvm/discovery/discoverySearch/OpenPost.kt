/*
 * Opens the entry screen for an Int entry id, wrapped in an EntryObject with Action.NONE.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun DiscoverySearchViewModel.openPost(entryId: Int) {
    val key = EntryKey(entryId, "")
    val entryObject = EntryObject(key, Action.NONE, null)
    // entryDirections builds the directions, and the bus receives them wrapped as ScreenData.
    navigationEventBus.navigate(ScreenData.ByNavDirections(entryDirections(entryObject)))
}
