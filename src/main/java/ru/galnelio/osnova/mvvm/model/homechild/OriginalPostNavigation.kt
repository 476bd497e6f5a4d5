/*
 * Opens the entry screen for a post known only by a Long content id, building a minimal entry
 * object for the directions.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal suspend fun HomeChildModel.navigateToOriginalPost(contentId: Long) {
    // toInt() keeps only the low 32 bits, so a content id of 2147483648 becomes -2147483648 in the
    // key.
    val entry = EntryObject(
        EntryKey(contentId.toInt(), ""),
        Action.NONE,
        null
    )
    val direction = entryDirections(entry)
    val screenData = ScreenData.ByNavDirections(direction)
    navigationEventBus.navigate(screenData)
}
