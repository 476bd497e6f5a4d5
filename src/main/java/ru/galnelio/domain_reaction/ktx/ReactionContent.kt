/*
 * Returns the contentId of a Comment or Post reaction target by branching on its subtype.
 */
package ru.galnelio.domain_reaction.ktx

import ru.galnelio.core_model.reaction.ReactionContent

fun ReactionContent.getContentId() = when (this) {
    is ReactionContent.Comment -> contentId
    is ReactionContent.Post -> contentId
}
