package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject

/**
 * Launched in viewModelScope, so no navigation happens once the view model is cleared.
 */
fun DiscoveryFeedViewModel.navigateToEntry(entry: EntryObject) = viewModelScope.launch {
    val directions = buildEntryDirections(entry)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
