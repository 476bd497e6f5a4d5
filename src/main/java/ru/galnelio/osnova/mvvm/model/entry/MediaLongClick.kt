/*
 * Handles a media long-click by sending the given directions through the navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.navigation.NavDirections
import ru.galnelio.core_utils.navigation.ScreenData

suspend fun EntryModel.mediaLongClick(action: NavDirections) =
    navigationEventBus.navigate(ScreenData.ByNavDirections(action))
