/*
 * Picks the comment or post, by id, whose donated reactions are paged.
 */
package ru.galnelio.domain_reaction.model

sealed interface DonateReactionContent {
    data class Comment(val contentId: Long) : DonateReactionContent
    data class Post(val contentId: Long) : DonateReactionContent
}
