/*
 * Builds a cache key from the content id, adding -0 for posts and -1 for comments.
 */
package ru.galnelio.data_reaction.ktx

import ru.galnelio.core_model.reaction.ReactionContent

internal fun ReactionContent.toCacheKey() = when (this) {
    is ReactionContent.Post -> "$contentId-0"
    is ReactionContent.Comment -> "$contentId-1"
}
