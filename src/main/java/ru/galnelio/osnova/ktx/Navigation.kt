/*
 * Extensions on NavController that navigate by action or destination id with one shared set of
 * transition animations. Each call builds its NavOptions through createNavOptions. The safe
 * variants wrap navigate in a try and log any Exception with Timber instead of letting it
 * propagate.
 */
package ru.galnelio.osnova.ktx

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import ru.artrobot.siliconrus.R
import timber.log.Timber

/**
 * Sets the four animations on the receiver builder, so any other options already on it are kept
 * while its animations are overwritten.
 */
fun NavOptions.Builder.createNavOptions(): NavOptions = this
    .setEnterAnim(R.anim.slide_in)
    .setExitAnim(R.anim.fade_out)
    .setPopEnterAnim(R.anim.fade_in)
    .setPopExitAnim(R.anim.slide_out)
    .build()

fun NavController.navigateWithOptions(
    directions: NavDirections,
    navOptionsBuilder: NavOptions.Builder
) = navigate(directions.actionId, directions.arguments, navOptionsBuilder.createNavOptions())

fun NavController.navigateToId(
    @IdRes screenId: Int,
    args: Bundle? = null
) = navigate(screenId, args, NavOptions.Builder().createNavOptions())

fun NavController.navigateTo(
    directions: NavDirections
) = navigateWithOptions(directions, NavOptions.Builder())

fun NavController.safeNavigateWithOptions(
    direction: NavDirections,
    navOptions: NavOptions.Builder
) = try {
    val options = navOptions.createNavOptions()
    navigate(direction.actionId, direction.arguments, options)
} catch (ignore: Exception) {
    Timber.e(ignore)
}

fun NavController.safeNavigateToId(
    @IdRes screenId: Int,
    args: Bundle? = null
) = try {
    navigate(screenId, args, NavOptions.Builder().createNavOptions())
} catch (ignore: Exception) {
    Timber.e(ignore)
}

fun NavController.safeNavigateTo(
    directions: NavDirections
) = safeNavigateWithOptions(directions, NavOptions.Builder())
