/*
 * Holds a piece of matched mention text with its start and end offsets.
 */
package ru.galnelio.osnova.view.widget.comment.model

data class MentionTextMatch(
    val text: String,
    val start: Int,
    val end: Int
)
