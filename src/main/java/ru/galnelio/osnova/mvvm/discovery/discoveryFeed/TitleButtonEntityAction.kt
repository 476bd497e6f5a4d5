package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.navigation.ActionOnlyNavDirections
import ru.galnelio.core_utils.navigation.ScreenData

/**
 * Navigates to directions fixed at construction; nothing is added at run time.
 */
class TitleButtonEntityAction(
    private val model: DiscoveryFeedViewModel,
    private val directions: ActionOnlyNavDirections
) {

    suspend fun run() {
        model.navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
    }
}
