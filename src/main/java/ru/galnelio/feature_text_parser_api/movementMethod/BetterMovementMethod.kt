/*
 * Declares a movement method that can also say whether the current touch hit a link.
 */
package ru.galnelio.feature_text_parser_api.movementMethod

import android.text.method.MovementMethod

interface BetterMovementMethod : MovementMethod {
    fun hasActiveLink(): Boolean
}
