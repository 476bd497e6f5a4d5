/*
 * Opens the entry screen for an Int entry id, using the same EntryObject shape and steps as
 * openPost, so equal ids reach the same screen.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun DiscoverySearchViewModel.onReplyEntry(entryId: Int) {
    val entryObject = EntryObject(EntryKey(entryId, ""), Action.NONE, null)
    navigationEventBus.navigate(ScreenData.ByNavDirections(entryDirections(entryObject)))
}
