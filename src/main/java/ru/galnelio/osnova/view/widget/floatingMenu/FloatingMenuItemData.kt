package ru.galnelio.osnova.view.widget.floatingMenu

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_reaction.state.ReactionUi

/** One item of the floating menu under a post. */
sealed interface FloatingMenuItemData {
    data class Reaction(val reactions: ImmutableList<ReactionUi>) : FloatingMenuItemData

    data class Comment(val count: Int) : FloatingMenuItemData
}
