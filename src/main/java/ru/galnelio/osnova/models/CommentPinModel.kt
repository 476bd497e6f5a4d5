package ru.galnelio.osnova.models

/**
 * A comment's pin state after pinning or unpinning it.
 */
data class CommentPinModel(
    val id: Int,
    val isPinned: Boolean
)
