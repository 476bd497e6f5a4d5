/*
 * Holds draft text for an entry, with an optional reply id and donation sum.
 */
package ru.galnelio.osnova.models

data class CommentDraftModel(
    val entryId: Int,
    val text: String,
    val replyCommentId: Long?,
    val donationSum: Int?
)
