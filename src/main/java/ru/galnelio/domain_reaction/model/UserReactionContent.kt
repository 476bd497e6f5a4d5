/*
 * Picks the comment or post whose user reactions are paged; contentId is readable without a type
 * check.
 */
package ru.galnelio.domain_reaction.model

sealed interface UserReactionContent {
    val contentId: Long

    data class Comment(override val contentId: Long) : UserReactionContent
    data class Post(override val contentId: Long) : UserReactionContent
}
