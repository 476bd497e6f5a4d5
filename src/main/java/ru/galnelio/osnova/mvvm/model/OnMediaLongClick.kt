/*
 * Passes the given directions unchanged to the navigation event bus when media is long-pressed.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.navigation.NavDirections

import ru.galnelio.core_utils.navigation.ScreenData

suspend fun SearchHashtagModel.onMediaLongClick(navDirections: NavDirections) {
    navigationEventBus.navigate(
        ScreenData.ByNavDirections(navDirections)
    )
}
