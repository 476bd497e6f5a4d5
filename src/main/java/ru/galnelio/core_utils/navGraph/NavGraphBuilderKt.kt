/*
 * Registers a Compose navigation destination that uses the shared slide transitions for forward
 * and back navigation and takes no deep links.
 */
package ru.galnelio.core_utils.navGraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.addSlideScreen(
    route: String,
    arguments: List<NamedNavArgument> = listOf(),
    screenContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // Pop transitions reuse the forward slides, so going back also moves content leftward instead
    // of reversing direction.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = emptyList(),
        enterTransition = { defaultSlideIn() },
        exitTransition = { defaultSlideOut() },
        popEnterTransition = { defaultSlideIn() },
        popExitTransition = { defaultSlideOut() },
        content = screenContent
    )
}
