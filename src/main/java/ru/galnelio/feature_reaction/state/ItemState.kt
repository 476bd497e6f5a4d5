/*
 * Models each item a reaction row can show: a plain default, a reaction, an add item or a
 * collapsed marker.
 */
package ru.galnelio.feature_reaction.state

import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.feature_reaction.component.State

sealed interface ItemState {
    data object Default : ItemState

    sealed interface Reaction : ItemState {
        data class Default(
            val id: Int,
            val state: State,
            val count: Int,
            val source: FileSource.External
        ) : Reaction

        /**
         * Unlike Default, a donated reaction carries no id.
         */
        data class Donated(val state: State, val count: Int, val source: FileSource.External) : Reaction
    }

    data object Add : ItemState

    /**
     * Counts the reaction states hidden behind this collapsed item.
     */
    data class Collapsed(
        val restOfReactionStateCount: Int,
    ) : ItemState
}
