/*
 * Asks the API to disable mention notifications for one user and reports whether the server
 * confirmed success. execute passes straight through to muteNotifications.
 */
package ru.galnelio.osnova.usecase.notification

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCase

open class NotificationMuteUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val api: API,
) : UseCase<NotificationMuteUseCase.Params, Boolean>(dispatcher) {

    /**
     * equals and hashCode use only userId, with a constant mixed into the hash, so Params with the
     * same userId compare equal and hash alike.
     */
    class Params(val userId: Int) {
        override fun hashCode(): Int {
            var hash = userId.hashCode()
            hash = 31 * hash + true.hashCode()
            return hash
        }

        override fun equals(other: Any?): Boolean {
            return other is Params && userId == other.userId
        }

        override fun toString(): String {
            return "Params(userId=$userId, mute=true)"
        }

    }

    override suspend fun execute(params: Params): Boolean {
        return muteNotifications(params)
    }

    private suspend fun muteNotifications(params: Params): Boolean {
        val result = api.methodsV2.disableMentionNotifications(
            id = params.userId
        )
        // A missing result or a null success flag both give false rather than an exception.
        return result.result?.success ?: false
    }
}
