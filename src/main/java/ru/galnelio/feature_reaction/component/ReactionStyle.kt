/*
 * Holds the four colours a reaction chip uses for its active and inactive states.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.ui.graphics.Color

internal data class ReactionStyle(
    val activeBackgroundColor: Color,
    val inactiveBackgroundColor: Color,
    val activeTextColor: Color,
    val inactiveTextColor: Color
) {
    companion object
}
