/*
 * Gives navigation screens a shared 200 ms horizontal slide, where the entering screen slides in
 * toward the left and the leaving one slides out toward the left.
 */
package ru.galnelio.core_utils.navGraph

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

fun AnimatedContentTransitionScope<NavBackStackEntry>.defaultSlideIn(): EnterTransition =
    slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(durationMillis = 200)
    )

/**
 * This also slides toward the left, so both screens move the same way during a transition.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.defaultSlideOut(): ExitTransition =
    slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Left,
        animationSpec = tween(durationMillis = 200)
    )
