/*
 * Opens an entry's screen when only its id is known, by building an EntryObject for
 * entryDirections.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

suspend fun HomeChildModel.replyEntry(entryId: Int) {
    // Built from the id alone, with an empty key string, Action.NONE and null for the last field.
    val entryObject = EntryObject(
        EntryKey(
            entryId,
            ""
        ),
        Action.NONE,
        null
    )
    navigationEventBus.navigate(
        ScreenData.ByNavDirections(entryDirections(entryObject))
    )
}
