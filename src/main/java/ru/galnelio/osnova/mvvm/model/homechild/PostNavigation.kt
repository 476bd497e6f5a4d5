/*
 * Navigates to a post by its Int id. It wraps the id in a minimal entry object, turns that into
 * directions and sends them through the navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

suspend fun HomeChildModel.navigateToPost(entryId: Int) {
    // This is the same construction as in navigateToOriginalPost, but the id is already an Int, so
    // no narrowing happens.
    val entry = EntryObject(EntryKey(entryId, ""), Action.NONE, null)
    val direction = entryDirections(entry)
    val screenData = ScreenData.ByNavDirections(direction)
    navigationEventBus.navigate(screenData)
}
