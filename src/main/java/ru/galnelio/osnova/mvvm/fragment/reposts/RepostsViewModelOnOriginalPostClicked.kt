/*
 * Opens the entry screen for a repost's original post by building an EntryObject from the stored
 * id and passing the view model's entry directions to its navigation event bus.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

class RepostsViewModelOnOriginalPostClicked(
    private val entryId: Long,
    private val model: RepostsViewModel
) {
    /**
     * The Long id is narrowed with toInt, since EntryKey takes an Int here.
     */
    suspend fun onClick() = model.navigationEventBus.navigate(
        ScreenData.ByNavDirections(
            model.entryDirections(
                EntryObject(
                    key = EntryKey(entryId.toInt(), ""),
                    action = Action.NONE,
                    checksum = null
                )
            )
        )
    )
}
