/*
 * Navigates to the entry screen for the stored id, using the same Action.NONE and null checksum as
 * the post click handler.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

class RepostsViewModelOnReplyEntry(
    private val id: Int,
    private val model: RepostsViewModel
) {
    /**
     * A new EntryObject is built from the stored id on every click.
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
