/*
 * Turns a list of reaction models into the state for a reactions row and keeps the user's local
 * pick across recompositions. The picked id starts from the list's selected entry, changes on
 * clicks and feeds rememberCountedReactions. Its output is mapped to active or inactive items,
 * stripped of zero counts, sorted by count and cut to seven unless expanded. Clicks update the
 * local pick before they reach the callbacks.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_reaction.ktx.rememberCountedReactions
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.feature_reaction.state.ItemState
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.feature_reaction.state.ReactionsState

@Composable
internal fun Reactions(
    modifier: Modifier,
    id: Long,
    list: ImmutableList<ReactionUi>,
    callbacks: ReactionCallbacks,
) {
    // Null when no entry is marked default, and the default-reaction click then does nothing.
    val defaultReactionId: Int? = list.items.firstOrNull { it.isDefault }?.reactionId

    val initialSelectedReaction: Int = remember(list) {
        // Falls back to 0 when nothing is selected; keyed on list, so a new list resets the pick.
        list.items.firstOrNull { it.isSelected }?.reactionId ?: 0
    }

    // Keyed on list, so a new list collapses the row again.
    var expanded: Boolean by remember(list) { mutableStateOf(false) }

    // Keyed on the initial pick, so a clicked choice lasts until the list brings a different
    // selected id.
    var selectedReaction: Int by remember(initialSelectedReaction) {
        mutableIntStateOf(initialSelectedReaction)
    }

    val countedList = rememberCountedReactions(list, selectedReaction)

    val mappedReactions: ImmutableList<ItemState.Reaction> = remember(countedList) {
        ImmutableList(
            countedList.map { reactionUi ->
                val state = if (reactionUi.isSelected) {
                    State.Active
                } else {
                    State.Inactive
                }
                if (reactionUi.isDonation) {
                    ItemState.Reaction.Donated(
                        state = state,
                        count = reactionUi.count,
                        source = reactionUi.source,
                    )
                } else {
                    ItemState.Reaction.Default(
                        id = reactionUi.reactionId,
                        state = state,
                        count = reactionUi.count,
                        source = reactionUi.source,
                    )
                }
            }.filter {
                // Entries with a count of zero or less are dropped before sorting, and the when
                // covers both item kinds.
                when (it) {
                    is ItemState.Reaction.Donated -> it.count > 0
                    is ItemState.Reaction.Default -> it.count > 0
                }
            }
        ).sortDescending()
    }

    val reactionsState by remember(expanded, mappedReactions) {
        val items = mappedReactions.items
        mutableStateOf(
            when {
                items.isEmpty() -> ReactionsState.Empty
                // For example, 10 items while collapsed give the first seven, already sorted by
                // count, and a rest of 3. With seven or fewer items the full list is shown as
                // expanded.
                !expanded && items.size > 7 -> {
                    val visible = items.take(7)
                    val rest = items.size - visible.size
                    ReactionsState.Collapsed(ImmutableList(visible), rest)
                }
                else -> ReactionsState.Expanded(mappedReactions)
            }
        )
    }

    // The row gets the counted list before filtering and sorting, alongside the trimmed state.
    ReactionsRow(
        modifier = modifier,
        idSeed = id,
        state = reactionsState,
        reactions = ImmutableList(countedList),
        onDonatedClick = callbacks.onDonationClicked,
        onCounterClick = callbacks.onDonationLongClicked,
        onExpandClicked = {
            expanded = !expanded
        },
        onReactionClicked = { reactionId ->
            selectedReaction = reactionId
            callbacks.onReactionClicked(reactionId)
        },
        onDefaultReactionClicked = {
            defaultReactionId?.let { reactionId ->
                selectedReaction = reactionId
                callbacks.onReactionClicked(reactionId)
            }
        },
    )
}

// Orders reactions by their count, largest first.
private fun ImmutableList<ItemState.Reaction>.sortDescending(): ImmutableList<ItemState.Reaction> =
    ImmutableList(
        items.sortedByDescending {
            // sortedByDescending is stable, so items with equal counts keep their mapped order.
            when (it) {
                is ItemState.Reaction.Donated -> it.count
                is ItemState.Reaction.Default -> it.count
            }
        }
    )
