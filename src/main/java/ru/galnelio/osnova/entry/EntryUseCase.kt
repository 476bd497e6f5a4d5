/*
 * Declares the post actions that screens call: saving a post's seen comment count and changing a
 * thread subscription.
 */
package ru.galnelio.osnova.entry

import ru.galnelio.osnova.models.CommentsSeenCountModel

/**
 * Сценарий для записей
 */
interface EntryUseCase {
    suspend fun saveCommentsCount(entryId: Int, count: Int): CommentsSeenCountModel

    suspend fun subscribeThread(entryId: Int, subscribe: Boolean): Boolean
}
