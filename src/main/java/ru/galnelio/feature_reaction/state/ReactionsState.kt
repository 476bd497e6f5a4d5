/*
 * Describes a reaction list as empty, collapsed with a hidden count, or expanded; both non-empty
 * forms hold only ItemState.Reaction entries.
 */
package ru.galnelio.feature_reaction.state

import ru.galnelio.core_common.compose.list.ImmutableList

sealed interface ReactionsState {
    data object Empty : ReactionsState

    data class Collapsed(
        val items: ImmutableList<ItemState.Reaction>,
        val collapsedReactionsCount: Int,
    ) : ReactionsState

    data class Expanded(
        val items: ImmutableList<ItemState.Reaction>
    ) : ReactionsState
}
