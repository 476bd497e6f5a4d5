/*
 * Builds a horizontal bar of reaction and comment chips from a list of item data and turns taps
 * into calls on a FloatingMenuCallbacks. FloatingMenu walks the list and picks a composable for
 * each item type. A comment item becomes a FloatingItem with an icon and its count, and a reaction
 * item goes to ReactionMenu. ReactionMenu keeps the selected reaction id as local state and shows
 * its picture and the summed count on a FloatingItem. It also toggles a ReactionsPopup: a normal
 * choice updates the local selection and reports the id, and a donation entry only reports the
 * donation tap.
 */
package ru.galnelio.osnova.view.widget.floatingMenu

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_reaction.component.ReactionsPopup
import ru.galnelio.feature_reaction.ktx.rememberCountedReactions

@Composable
fun ReactionMenu(
    modifier: Modifier,
    reaction: FloatingMenuItemData.Reaction,
    onReactionClicked: (Int) -> Unit,
    onDonatedReactionClicked: () -> Unit
) {
    Box {
        // Whether the popup is shown; each tap on the chip flips it, and only the popup's dismiss
        // request clears it.
        var showPopup by remember { mutableStateOf(false) }

        // Keyed on the reactions list, so new data from the caller recomputes the starting
        // selection: the id of the first item marked selected, or 0 when none is.
        val userReaction = remember(reaction.reactions) {
            mutableIntStateOf(reaction.reactions.items.firstOrNull { it.isSelected }?.reactionId ?: 0)
        }
        // Local copy of the selected reaction, recreated whenever the initial selection changes
        val rememberedReaction = remember(userReaction.intValue) { mutableIntStateOf(userReaction.intValue) }

        val counted = rememberCountedReactions(reaction.reactions, rememberedReaction.intValue)
        // The total shown on the chip; for example, counts of 3 and 2 give 5. It is recomputed
        // only when counted no longer equals the previous value.
        val count = remember(counted) { counted.sumOf { it.count } }

        FloatingItem(
            modifier = modifier,
            content = {
                // The chosen reaction's picture, or the first one's, then the total.
                val shown = counted.firstOrNull { it.reactionId == rememberedReaction.intValue } ?: counted.firstOrNull()
                shown?.let { AsyncImage(it.source.url, null, Modifier.size(20.dp)) }
                Text(count.toString(), color = AppTheme.colorScheme.textPrimary)
            },
            onClick = { showPopup = !showPopup }
        )

        ReactionsPopup(
            isVisible = showPopup,
            list = ImmutableList(counted),
            alignment = Alignment.TopCenter,
            onClicked = { reactionId ->
                if (counted.firstOrNull { it.reactionId == reactionId }?.isDonation == true) {
                    onDonatedReactionClicked()
                } else {
                    // Updating the local id first lets the chip show the chosen picture at once,
                    // before the caller sends new reaction data.
                    rememberedReaction.intValue = reactionId
                    onReactionClicked(reactionId)
                }
            },
            onDismissRequest = { showPopup = false }
        )
    }
}

@Composable
fun FloatingMenu(
    modifier: Modifier = Modifier,
    list: ImmutableList<FloatingMenuItemData>,
    callbacks: FloatingMenuCallbacks
) {
    Row(
        modifier = modifier
            .background(
                color = AppTheme.colorScheme.surface,
                shape = RectangleShape
            )
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Chips appear from left to right in list order.
        list.items.forEach {
            when (it) {
                is FloatingMenuItemData.Reaction -> {
                    ReactionMenu(
                        modifier = Modifier.animateContentSize(),
                        reaction = it,
                        onReactionClicked = callbacks.onReactionClicked,
                        onDonatedReactionClicked = callbacks.onDonatedReactionClicked
                    )
                }

                is FloatingMenuItemData.Comment -> {
                    FloatingItem(
                        modifier = Modifier.animateContentSize(),
                        content = {
                            Icon(painterResource(R.drawable.ic_comment_filled), null, Modifier.size(20.dp), AppTheme.colorScheme.textPrimary)
                            Text(it.count.toString(), color = AppTheme.colorScheme.textPrimary)
                        },
                        onClick = callbacks.onCommentClicked
                    )
                }
            }
        }
    }
}
