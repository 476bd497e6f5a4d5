/*
 * Picks the enter or exit transition for a navigation change. It asks each element of
 * NavDestination.b of the chosen destination in turn and takes the first non-null answer. Which
 * function property is asked, and which supplied factory answers when none does, depends on
 * whether navigator.c.value or isPopping.value is set.
 */
package app.nav.transition

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.compose.ComposeNavigator

class NavTransitionSelector(
    val navigator: ComposeNavigator,
    val defaultTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    val fallbackTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    val isPopping: MutableState<Boolean>,
    val mode: Int,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {

    /**
     * The chosen entry's b must be a ComposeNavigator.Destination, or the cast throws
     * ClassCastException before any case runs.
     */
    override fun invoke(
        transition: AnimatedContentTransitionScope<NavBackStackEntry>
    ): Any? {
        // Mode 0 picks an exit transition, any other mode an enter transition
        val destination = (if (mode == 0) transition.f() else transition.d()).b
                as ComposeNavigator.Destination

        // Mode 0 with either flag set asks k and falls back to defaultTransition, and without
        // flags it asks i and falls back to fallbackTransition. Other modes ask j with
        // defaultTransition when a flag is set, else h with fallbackTransition.
        when (mode) {
            0 -> {
                if (navigator.c.value || isPopping.value) {
                    // The sequence is lazy, so no later element is asked once one answers
                    // non-null. Elements that are not a ComposeNavigator.Destination map to null
                    // and are skipped.
                    @Suppress("UNCHECKED_CAST")
                    return NavDestination.b(destination).asSequence().map {
                        destination -> (destination as? ComposeNavigator.Destination)?.k
                            ?.invoke(transition)
                    }.firstOrNull {
                        it != null
                    } ?: defaultTransition(transition) as ExitTransition
                }

                @Suppress("UNCHECKED_CAST")
                return NavDestination.b(destination).asSequence().map {
                        destination -> (destination as? ComposeNavigator.Destination)?.i
                    ?.invoke(transition)
                }.firstOrNull {
                    // The as cast binds tighter than ?:, so only the factory's result is cast, and
                    // a value found on a destination is returned without a type check.
                    it != null
                } ?: fallbackTransition(transition) as ExitTransition
            }

            else -> {
                if (navigator.c.value || isPopping.value) {
                    @Suppress("UNCHECKED_CAST")
                    return NavDestination.b(destination).asSequence().map {
                        destination -> (destination as? ComposeNavigator.Destination)?.j
                            ?.invoke(transition)
                    }.firstOrNull {
                        it != null
                    } ?: defaultTransition(transition) as EnterTransition
                }

                @Suppress("UNCHECKED_CAST")
                return NavDestination.b(destination).asSequence().map {
                        destination -> (destination as? ComposeNavigator.Destination)?.h
                    ?.invoke(transition)
                }.firstOrNull {
                    it != null
                } ?: fallbackTransition(transition) as EnterTransition
            }
        }
    }
}
