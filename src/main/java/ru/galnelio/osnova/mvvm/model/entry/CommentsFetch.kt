/*
 * Fetches the entry's comments from the API; a missing result gives an empty list.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.sdk.model.Comment

internal suspend fun fetchComments(model: EntryModel): List<Comment> {
    return model.api.methods()
        .comments(model.entryId, model.commentsKey.hash)
        .result?.items ?: emptyList()
}
