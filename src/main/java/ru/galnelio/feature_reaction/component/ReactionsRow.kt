/*
 * Turns a ReactionsState into a list of row items and lays them out in a wrapping flow with 8 dp
 * gaps both ways. The items, the reactions, the id seed and every click callback are passed on to
 * ReactionsRowItems. The item list is remembered per state value, so it is rebuilt only when a
 * different state arrives.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_reaction.state.ItemState
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.feature_reaction.state.ReactionsState

@Composable
fun ReactionsRow(
    modifier: Modifier,
    idSeed: Long,
    state: ReactionsState,
    reactions: ImmutableList<ReactionUi>,
    onDonatedClick: () -> Unit,
    onCounterClick: () -> Unit,
    onExpandClicked: () -> Unit,
    onReactionClicked: (Int) -> Unit,
    onDefaultReactionClicked: () -> Unit,
) {
    // Keyed on state, so an equal state reuses the same list, while a new state rebuilds it from
    // scratch.
    val items = remember(state) {
        mutableStateListOf<ItemState>()
            .apply {
                // Every branch ends with ItemState.Add, so the add button is always the last item.
                when (state) {
                    is ReactionsState.Collapsed -> {
                        addAll(state.items)
                        // In collapsed mode a Collapsed item with the hidden reactions count goes
                        // after the visible items.
                        add(ItemState.Collapsed(state.collapsedReactionsCount))
                        add(ItemState.Add)
                    }

                    is ReactionsState.Expanded -> {
                        addAll(state.items)
                        add(ItemState.Add)
                    }

                    is ReactionsState.Empty -> {
                        // With no reactions, a Default item stands in front of the add button.
                        add(ItemState.Default)
                        add(ItemState.Add)
                    }
                }
            }
    }

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ReactionsRowItems(
            items = items,
            onDefaultReactionClicked = onDefaultReactionClicked,
            onReactionClicked = onReactionClicked,
            onDonatedClick = onDonatedClick,
            onCounterClick = onCounterClick,
            onExpandClicked = onExpandClicked,
            idSeed = idSeed,
            reactions = reactions,
        )
    }
}
