/*
 * Leaves a messenger channel by its identifier, first on the server and then locally through the
 * repository DAO.
 */
package ru.galnelio.osnova.usecase.messenger

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MessengerRepository
import ru.galnelio.osnova.usecase.base.UseCase

class MessengerChannelLeaveUseCase @Inject constructor(
    private val repo: MessengerRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<String, Unit>(dispatcher) {
    override suspend fun execute(params: String) {
        API.instance.methods.messengerChannelLeave(params)
        // Runs only if the API call returns without throwing, so the local channel stays if the
        // request fails.
        repo.dao.messengerChannelLeave(params)
    }
}
