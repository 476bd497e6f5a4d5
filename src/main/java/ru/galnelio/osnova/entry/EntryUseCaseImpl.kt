/*
 * Sends each entry change to the server first, then writes the values the server returned into
 * local storage through the entry DAO.
 */
package ru.galnelio.osnova.entry

import javax.inject.Inject
import ru.galnelio.osnova.models.CommentsSeenCountModel

/**
 * Сценарий для записей
 */
class EntryUseCaseImpl @Inject constructor(
    private val service: EntryService,
    private val repository: EntryRepository
) : EntryUseCase {
    /**
     * Сохранить количество просмотренных комментов
     */
    override suspend fun saveCommentsCount(
        entryId: Int,
        count: Int
    ): CommentsSeenCountModel {
        // If the service throws, the DAO update never runs. The cast requires the injected
        // repository to be an EntryRepositoryImpl.
        val result = service.saveSeenCommentsCount(entryId, count)
        (repository as EntryRepositoryImpl).dao.updateEntry(entryId, result.date, result.count)
        return result
    }

    /**
     * Подписаться на записи
     */
    override suspend fun subscribeThread(
        entryId: Int,
        subscribe: Boolean
    ): Boolean {
        val result = service.subscribeThread(entryId, subscribe)
        (repository as EntryRepositoryImpl).dao.updateThreadSubscription(entryId, result.subscribe)
        return result.subscribe
    }
}
