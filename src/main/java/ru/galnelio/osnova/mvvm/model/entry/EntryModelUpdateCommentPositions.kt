/*
 * Wraps one comment in a list and passes it to the repository's position update for this entry.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.sdk.model.Comment

suspend fun EntryModel.updateCommentPositions(comment: Comment) {
    commentsRepo.updatePositions(entryHash, listOf(comment))
}
