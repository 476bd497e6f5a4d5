/*
 * The comment requests: pinning or unpinning a comment, and loading an entry's comments in a given
 * sorting.
 */
package ru.galnelio.osnova.comments

import ru.galnelio.osnova.models.CommentPinModel
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.Comment

interface CommentsService {
    suspend fun pin(commentId: Long, pinned: Boolean): CommentPinModel

    suspend fun comments(entryId: Int, sorting: CommentsSorting): List<Comment>
}
