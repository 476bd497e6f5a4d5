/*
 * Opens the entry screen for a Long entry id, via an EntryObject passed to entryDirections.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun DiscoverySearchViewModel.openOriginalPost(entryId: Long) {
    // toInt gives the Int id that EntryKey takes, as in openPost.
    val entryObject = EntryObject(EntryKey(entryId.toInt(), ""), Action.NONE, null)
    navigationEventBus.navigate(ScreenData.ByNavDirections(entryDirections(entryObject)))
}
