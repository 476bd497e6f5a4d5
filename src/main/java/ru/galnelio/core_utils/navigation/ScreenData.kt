/*
 * Describes a navigation request as one of three cases: a destination id with optional arguments,
 * generated directions with an options builder, or going back.
 */
package ru.galnelio.core_utils.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

sealed interface ScreenData {
    data class ById(@IdRes val id: Int, val args: Bundle?) : ScreenData
    data class ByNavDirections(
        val navDirections: NavDirections,
        val navOptions: NavOptions.Builder = NavOptions.Builder()
    ) : ScreenData
    data object Back : ScreenData
}
