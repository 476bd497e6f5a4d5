/*
 * Builds a new movement method on each call, passing the highlight colour through unchanged;
 * nothing is cached or shared.
 */
package ru.galnelio.feature_text_parser_impl

import ru.galnelio.feature_text_parser_api.movementMethod.MovementMethodFactory

class MovementMethodFactoryImpl : MovementMethodFactory {
    override fun createMovementMethod(
        linkHighlightColor: Int
    ): BetterMovementMethodImpl {
        return BetterMovementMethodImpl(linkHighlightColor)
    }
}
