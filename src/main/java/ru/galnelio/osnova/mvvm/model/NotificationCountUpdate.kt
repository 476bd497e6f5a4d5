/*
 * Runs the notifications count use case once and discards its result.
 */
package ru.galnelio.osnova.mvvm.model

internal class NotificationCountUpdate(
    private val model: MainModel,
) {
    suspend fun run() {
        model.notificationsCountUseCase.executeCatching(Unit)
    }
}
