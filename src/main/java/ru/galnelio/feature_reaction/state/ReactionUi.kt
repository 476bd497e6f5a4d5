/*
 * Holds the flat per-reaction data passed to ReactionsView.setReactions, which wraps the list in
 * an ImmutableList for the Reactions composable.
 */
package ru.galnelio.feature_reaction.state

import ru.galnelio.core_utils.file.FileSource

data class ReactionUi(
    // Reaction options
    val reactionId: Int,
    val count: Int,
    // UI options
    val isSelected: Boolean,
    val isDefault: Boolean,
    val isSelectAvailable: Boolean,
    val isDonation: Boolean,
    val source: FileSource.External,
    val order: Int
)
