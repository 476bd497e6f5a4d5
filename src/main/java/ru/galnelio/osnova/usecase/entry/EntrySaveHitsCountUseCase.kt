/*
 * Reports a hit for an entry through the shared API client, with the injected dispatcher handed to
 * the UseCase base.
 */
package ru.galnelio.osnova.usecase.entry

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class EntrySaveHitsCountUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<Int, Unit>(dispatcher) {
    /**
     * params is the entry id; nothing from the response is read.
     */
    override suspend fun execute(params: Int) {
        val service = API.instance.methods
        service.entrySaveHitsCount(params)
    }
}
