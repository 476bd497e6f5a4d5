package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

fun DiscoveryFeedViewModel.navigateToOriginalPost(entryId: Long) = viewModelScope.launch {
    // Only the id is known here, so a minimal entry with Action.NONE feeds the usual entry
    // directions.
    val entry = EntryObject(EntryKey(entryId.toInt(), ""), Action.NONE, null)
    val directions = buildEntryDirections(entry)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
