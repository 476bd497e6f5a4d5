/*
 * Opens an entry by building navigation directions from it and sending them through the navigation
 * event bus as screen data.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject

suspend fun SearchHashtagModel.onEntryClick(entry: EntryObject) {
    val arguments = buildEntryDirections(entry)

    navigationEventBus.navigate(
        ScreenData.ByNavDirections(arguments)
    )
}
