/*
 * Deletes the saved comment draft of an entry, as a suspend call.
 */
package ru.galnelio.osnova.comments

interface CommentsRepository {
    suspend fun deleteCommentsDraft(entryId: Int)
}
