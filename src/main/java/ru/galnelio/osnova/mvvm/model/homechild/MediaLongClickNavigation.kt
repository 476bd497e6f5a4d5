/*
 * Forwards navigation directions chosen for a media long click to the navigation event bus,
 * wrapped as screen data.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.navigation.NavDirections
import ru.galnelio.core_utils.navigation.ScreenData

internal suspend fun HomeChildModel.onMediaLongClickNavigation(direction: NavDirections) {
    val screenData = ScreenData.ByNavDirections(direction)
    navigationEventBus.navigate(screenData)
}
