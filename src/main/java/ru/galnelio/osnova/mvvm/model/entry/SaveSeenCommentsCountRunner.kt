/*
 * Saves the number of comments the user has seen for the model's entry. It then copies the
 * returned count and timestamp into the entry's seen-comments field.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.db.Embeds

class SaveSeenCommentsCountRunner(
    private val model: EntryModel,
    private val commentsCount: Int
) {
    suspend fun run() {
        // Failures are swallowed, so the entry's seen count stays unchanged when saving fails.
        // When model.entry is null, nothing is updated either.
        kotlin.runCatching {
            val seenCount = model.entryUseCaseImpl.saveCommentsCount(
                entryId = model.entryId,
                commentsCount = commentsCount
            )
            model.entry?.commentsSeenCount = Embeds.CommentsSeenCount(
                seenCount.count,
                seenCount.timestamp
            )
        }
    }
}
