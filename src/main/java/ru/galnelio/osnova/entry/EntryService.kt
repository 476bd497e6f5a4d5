/*
 * Declares the post requests the server handles: storing how many comments of a post were seen,
 * and subscribing to or unsubscribing from a comment thread.
 */
package ru.galnelio.osnova.entry

import ru.galnelio.osnova.models.CommentsSeenCountModel
import ru.galnelio.osnova.models.SubscribeThreadModel

/**
 * Сервис записей
 */
interface EntryService {
    suspend fun saveSeenCommentsCount(entryId: Int, count: Int): CommentsSeenCountModel

    suspend fun subscribeThread(entryId: Int, subscribe: Boolean): SubscribeThreadModel
}
