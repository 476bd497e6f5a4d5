/*
 * Deletes all locally stored notifications and sets the stored count to zero; execute only calls
 * removeAll.
 */
package ru.galnelio.osnova.usecase.notification

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.storage.NotificationsRepo
import ru.galnelio.osnova.usecase.UseCase

class RemoveNotificationsUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val notificationsRepo: NotificationsRepo,
    private val notificationsCountRepo: NotificationsCountRepo,
) : UseCase<Unit, Unit>(coroutineDispatcher) {

    override suspend fun execute(params: Unit) {
        removeAll()
    }

    suspend fun removeAll() {
        // The delete and the count reset are two separate calls, not wrapped in a transaction as
        // in GetNotificationsUseCase.
        notificationsRepo.dao.deleteAll()
        notificationsCountRepo.insertCount(0)
    }
}
