/*
 * Refreshes the stored notifications count from the API for a logged-in user; execute and
 * refreshCount run the same code.
 */
package ru.galnelio.osnova.usecase.notification

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.usecase.UseCase

class NotificationsCountUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val countRepo: NotificationsCountRepo,
    private val api: API,
    private val auth: Auth
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(params: Unit) {
        refreshCount()
    }

    suspend fun refreshCount() {
        // When logged out, no request is made and the stored count is left as it was.
        if (!auth.isLoggedIn()) {
            return
        }

        // A null result throws before insertCount, so the previous count stays stored.
        val result = api.methodsV2.notificationsCount().result
            ?: throw Exception("При запросе произошла ошибка")

        countRepo.insertCount(result.count)
    }
}
