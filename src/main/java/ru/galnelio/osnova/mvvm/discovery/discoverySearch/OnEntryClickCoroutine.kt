/*
 * Builds the view model's navigation directions for the clicked entry and posts them to the
 * navigation event bus as a screen request.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject

/**
 * Coroutine body launched by postListener's onEntryClick.
 */
internal suspend fun onEntryClickCoroutine(viewModel: DiscoverySearchViewModel, entry: EntryObject) {
    val directions = viewModel.entryDirections(entry)
    viewModel.navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
}
