/*
 * Uses the sealed Action to choose between marking one notification read and marking all of them
 * viewed. The second choice also resets the stored unread count.
 */
package ru.galnelio.osnova.usecase.notification

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.usecase.UseCase

/**
 * Marks one notification (a tapped push) or all of them as read on the server.
 */
class NotificationsReadUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API,
    private val notificationsCountRepo: NotificationsCountRepo,
) : UseCase<NotificationsReadUseCase.Action, Unit>(coroutineDispatcher) {

    sealed class Action {
        data class ReadById(val id: Long) : Action()
        data object ViewAll : Action()
    }

    override suspend fun execute(parameters: Action) {
        when (parameters) {
            is Action.ReadById -> api.methodsV2.readNotifications(listOf(parameters.id), false)
            Action.ViewAll -> {
                // Called with its default arguments, unlike ReadById, which passes the id list and
                // false.
                api.methodsV2.readNotifications()
                // Only ViewAll zeroes the local count, and only after the server call returns;
                // ReadById leaves the count as it is.
                notificationsCountRepo.insertCount(0)
            }
        }
    }
}
