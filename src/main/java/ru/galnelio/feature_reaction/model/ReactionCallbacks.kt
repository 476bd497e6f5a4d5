/*
 * Groups the reaction click handler, which receives an Int, with the donation click and long-click
 * handlers.
 */
package ru.galnelio.feature_reaction.model

data class ReactionCallbacks(
    val onReactionClicked: (Int) -> Unit,
    val onDonationClicked: () -> Unit,
    val onDonationLongClicked: () -> Unit
)
