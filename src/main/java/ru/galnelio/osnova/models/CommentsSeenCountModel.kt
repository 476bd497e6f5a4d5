package ru.galnelio.osnova.models

/**
 * How many comments of a post were seen, and when.
 */
data class CommentsSeenCountModel(
    val count: Int,
    val date: Long
)
