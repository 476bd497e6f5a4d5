/*
 * Turns a clicked entry into navigation directions and sends them to the navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun HomeChildModel.onEntryClickNavigation(entry: EntryObject) {
    val direction = entryDirections(entry)
    // The directions are wrapped as screen data before the bus receives them.
    val screenData = ScreenData.ByNavDirections(direction)
    navigationEventBus.navigate(screenData)
}
