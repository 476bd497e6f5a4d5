package ru.galnelio.core_model.reaction

/**
 * What a reaction is given to: a post or a comment, by its id.
 */
sealed interface ReactionContent {
    data class Post(val contentId: Long) : ReactionContent
    data class Comment(val contentId: Long) : ReactionContent
}
