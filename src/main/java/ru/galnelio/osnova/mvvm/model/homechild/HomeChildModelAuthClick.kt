/*
 * Navigates to the auth screen by wrapping the generated toAuth direction in ScreenData and
 * sending it on the model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections

internal class HomeChildModelAuthClick(
    private val model: HomeChildModel
) {
    suspend fun run() {
        val direction = ScreenData.ByNavDirections(GraphsDirections.toAuth())
        model.navigationEventBus.navigate(direction)
    }
}
