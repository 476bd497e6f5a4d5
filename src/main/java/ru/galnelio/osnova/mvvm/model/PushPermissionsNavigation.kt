/*
 * Navigates to the given screen by passing its data to the model's navigation event bus.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData

internal class PushPermissionsNavigation(
    private val model: MainModel,
    private val screenData: ScreenData.ById,
) {
    suspend fun run() {
        model.navigationEventBus.navigate(screenData)
    }
}
