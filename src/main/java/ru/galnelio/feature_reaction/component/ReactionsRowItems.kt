/*
 * Lays out a reactions row's items in list order and maps each ItemState kind to a chip, routing
 * its taps to the matching callback. The plain like icon goes to onDefaultReactionClicked, a
 * reaction chip to onReactionClicked with its id, the donated chip to onDonatedClick, and the
 * collapsed counter to onExpandClicked. The only local state is whether the reactions popup is
 * open.
 */
package ru.galnelio.feature_reaction.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.modifier.animatePlacement
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_reaction.state.ItemState
import ru.galnelio.feature_reaction.state.ReactionUi

/**
 * The chips of a reactions row, each keyed by its kind (a reaction by its id) and idSeed, so they
 * keep their place while the row animates. The add chip opens the menu of all reactions.
 */
@Composable
internal fun ReactionsRowItems(
    items: List<ItemState>,
    onDefaultReactionClicked: () -> Unit,
    onReactionClicked: (Int) -> Unit,
    onDonatedClick: () -> Unit,
    onCounterClick: () -> Unit,
    onExpandClicked: () -> Unit,
    idSeed: Long,
    reactions: ImmutableList<ReactionUi>,
) {
    // This flag is remembered outside the keyed blocks, so it survives a change of idSeed or the
    // add chip moving within the row. It starts closed.
    var isMenuExpanded by remember { mutableStateOf(false) }
    // Items are emitted in list order with no lazy list, so every chip is composed on each pass.
    items.forEach { item ->
        val itemKey: Any = when (item) {
            is ItemState.Add -> "add"
            is ItemState.Collapsed -> "collapsed"
            is ItemState.Default -> "default"
            is ItemState.Reaction.Default -> item.id
            is ItemState.Reaction.Donated -> "donated"
        }
        // For example, with idSeed 42, a reaction with id 7 gets the key "7-42" and the add chip
        // gets "add-42". A new idSeed gives every chip a new identity, so state remembered inside
        // the chips starts afresh.
        key("$itemKey-$idSeed") {
            when (item) {
                is ItemState.Default -> iconReaction(Modifier.animatePlacement(), R.drawable.osnova_theme_ic_like, onDefaultReactionClicked)
                is ItemState.Add -> Box(modifier = Modifier.animatePlacement()) {
                    // The plus icon only opens the menu; picking a reaction happens in the popup.
                    iconReaction(iconRes = R.drawable.osnova_theme_ic_attach_plus, onClicked = { isMenuExpanded = true })
                    // A picked reaction's id goes straight to onReactionClicked, the same callback
                    // an existing reaction chip uses. In this code the flag is cleared only
                    // through onDismissRequest.
                    ReactionsPopup(isVisible = isMenuExpanded, list = reactions, onClicked = onReactionClicked, onDismissRequest = { isMenuExpanded = false })
                }
                is ItemState.Reaction.Default -> reaction(
                    modifier = Modifier.animatePlacement(), state = item.state, external = item.source, count = item.count,
                    onClicked = { onReactionClicked(item.id) }
                )
                // Donations have their own colours, and a long tap shows who donated.
                is ItemState.Reaction.Donated -> reaction(
                    modifier = Modifier.animatePlacement(), state = item.state, external = item.source,
                    style = ReactionStyle(AppTheme.colorScheme.highlight, AppTheme.colorScheme.highlightSecondary, Color.Gray, AppTheme.colorScheme.textPrimary),
                    count = item.count, onClicked = onDonatedClick, onLongClick = onCounterClick
                )
                // e.g. "More 3" for three reactions left out
                is ItemState.Collapsed -> TextReaction(
                    Modifier.animatePlacement(),
                    createPlain(stringResource(R.string.reactions_counter_more) + " " + item.restOfReactionStateCount),
                    onExpandClicked
                )
            }
        }
    }
}
