/*
 * Declares a factory for link movement methods that highlight a touched link in the given colour.
 */
package ru.galnelio.feature_text_parser_api.movementMethod

import androidx.annotation.ColorInt
import ru.galnelio.feature_text_parser_impl.BetterMovementMethodImpl

interface MovementMethodFactory {
    fun createMovementMethod(@ColorInt linkHighlightColor: Int): BetterMovementMethodImpl
}
