/*
 * Turns each ScreenData emission into a navigation call. It can navigate to a destination id with
 * arguments, follow directions with options, or go up.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.ktx.safeNavigateToId
import ru.galnelio.osnova.ktx.safeNavigateWithOptions

class ScreenDataCollector(private val fragment: MainFragment) : FlowCollector<ScreenData> {
    override suspend fun emit(value: ScreenData) {
        // The controller is read again for every emission.
        val navController = fragment.navController
        when (value) {
            is ScreenData.ById -> navController.safeNavigateToId(value.id, value.args)
            is ScreenData.ByNavDirections -> navController.safeNavigateWithOptions(
                value.navDirections,
                value.navOptions
            )
            // Back carries no data, so it is matched by equality and not by type.
            ScreenData.Back -> navController.navigateUp()
        }
    }
}
