package ru.galnelio.core_model.reaction

/** What a reaction is set on. */
sealed interface ReactionContent {
    data class Post(val contentId: Long) : ReactionContent
    data class Comment(val contentId: Long) : ReactionContent
}
