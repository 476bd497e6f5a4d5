/*
 * Pins or unpins a comment and returns the resulting CommentPinModel.
 */
package ru.galnelio.osnova.comments

import ru.galnelio.osnova.models.CommentPinModel

interface CommentsUseCase {
    suspend fun pin(commentId: Long, pinned: Boolean): CommentPinModel
}
