/*
 * Appends a donation reaction entry to a list of reactions when one should be shown.
 */
package ru.galnelio.feature_reaction.ktx

import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_reaction.state.ReactionUi

fun ArrayList<ReactionUi>.applyDonatedReaction(
    amount: Int,
    isOwn: Boolean,
    isAvailable: Boolean,
): List<ReactionUi> = when (amount > 0 || isAvailable) {
    false -> this
    // The receiver is copied first and left unchanged. The entry carries reactionId Int.MAX_VALUE,
    // order -1 and isSelected taken from isOwn.
    true -> toMutableList().apply {
        add(
            ReactionUi(
                reactionId = Int.MAX_VALUE,
                count = amount,
                isSelected = isOwn,
                isDefault = false,
                isSelectAvailable = true,
                isDonation = true,
                source = FileSource.External(
                    Leonardo.buildRawUrl("ebf05d2c-df8a-5c9c-b08a-7bde5d9d3633"),
                ),
                order = -1,
            ),
        )
    }
}
