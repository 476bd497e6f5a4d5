/*
 * Recomputes reaction selection and counts, and the result is remembered per pair of reactions and
 * newReactionId. Donation entries pass through untouched, and every other entry is rebuilt with
 * new selection and count values.
 */
package ru.galnelio.feature_reaction.ktx

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_reaction.state.ReactionUi

/**
 * Recalculates selection and counts of non-donation reactions
 * as if the reaction with [newReactionId] were the selected one.
 */
@Composable
fun rememberCountedReactions(
    reactions: ImmutableList<ReactionUi>,
    newReactionId: Int,
): List<ReactionUi> = remember(reactions, newReactionId) {
    // Order and size match the input list.
    reactions.map { reaction ->
        when (reaction.isDonation) {
            true -> reaction
            false -> {
                val wasSelected = reaction.isSelected
                // Selection follows only an id match, so when no id matches, every non-donation
                // reaction ends up unselected.
                val isSelected = reaction.reactionId == newReactionId
                val count = when {
                    // A reaction that loses its selection drops by one, so 3 becomes 2, and a
                    // count of 0 stays at 0.
                    wasSelected && !isSelected -> (reaction.count - 1).coerceAtLeast(0)
                    // A newly selected reaction rises by one, so 4 becomes 5. Reactions whose
                    // selection does not change keep their count.
                    !wasSelected && isSelected -> reaction.count + 1
                    else -> reaction.count
                }
                // Every field except count and isSelected is copied from the original reaction.
                ReactionUi(
                    reactionId = reaction.reactionId,
                    count = count,
                    isSelected = isSelected,
                    isDefault = reaction.isDefault,
                    isSelectAvailable = reaction.isSelectAvailable,
                    isDonation = reaction.isDonation,
                    source = reaction.source,
                    order = reaction.order,
                )
            }
        }
    }
}
