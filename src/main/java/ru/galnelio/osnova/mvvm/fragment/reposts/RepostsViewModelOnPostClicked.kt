/*
 * Navigates to a clicked post's entry screen, wrapping the Int id in an EntryKey with Action.NONE
 * and a null checksum.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

class RepostsViewModelOnPostClicked(
    private val id: Int,
    private val model: RepostsViewModel
) {
    /**
     * onClick is a suspend function, so callers must run it from a coroutine.
     */
    suspend fun onClick() = model.navigationEventBus.navigate(
        ScreenData.ByNavDirections(
            model.entryDirections(
                EntryObject(
                    key = EntryKey(id, ""),
                    action = Action.NONE,
                    checksum = null
                )
            )
        )
    )
}
