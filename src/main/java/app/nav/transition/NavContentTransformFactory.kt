/*
 * Builds the content transform for a navigation change and keeps a running float per entry key in
 * offsets. The float drops by one when navigator.c.value or isPopping.value is true and rises by
 * one otherwise.
 */
package app.nav.transition

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.c
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

class NavContentTransformFactory(
    val offsets: MutableObjectFloatMap<String>,
    val navigator: ComposeNavigator,
    val enterFactory: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    val exitFactory: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    val sizeFactory: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    val backStack: State<List<NavBackStackEntry>>,
    val isPopping: MutableState<Boolean>,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {

    override fun invoke(
        transition: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): Any? {
        // Offsets are only tracked while transition.f() is still in the back stack; otherwise the
        // fixed transition at the end is returned.
        if (backStack.value.contains(transition.f())) {
            val id = transition.f().f

            // A non-negative index means id already has a value. A missing id is first stored as
            // 0f, so later calls find it.
            val index = offsets.a(id)
            val previous = if (index >= 0) {
                offsets.c[index]
            } else {
                offsets.d(id, 0f)
                0f
            }

            val go = transition.d().f != transition.f().f

            // Example: with previous at 2f and differing keys, the result is 1f when either flag
            // is set and 3f otherwise; equal keys keep 2f.
            val newValue = previous + if (go) {
                if (navigator.c.value
                    || isPopping.value
                ) {
                    -1f
                } else {
                    1f
                }
            } else {
                0f
            }

            offsets.d(transition.d().f, newValue)

            // newValue is the target content z-index. Each factory must return a non-null value of
            // the cast type, or the cast throws.
            return ContentTransform(
                enterFactory(transition) as EnterTransition,
                exitFactory(transition) as ExitTransition,
                newValue,
                sizeFactory(transition) as SizeTransform,
            )
        }

        return EnterTransition.b.c(ExitTransition.b)
    }
}
