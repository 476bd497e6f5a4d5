/*
 * Saves a last-entry id for either the whole site or the own feed by passing Params straight to
 * TimeoutRepo.setLastEntry, run on the dispatcher given to UseCase.
 */
package ru.galnelio.osnova.usecase.timeout

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.storage.TimeoutRepo
import ru.galnelio.osnova.usecase.base.UseCase

open class TimeoutUpdateLastEntryUseCase @Inject constructor(
    private val timeoutRepo: TimeoutRepo,
    dispatcher: CoroutineDispatcher,
) : UseCase<TimeoutUpdateLastEntryUseCase.Params, Unit>(dispatcher) {
    /**
     * Both defaults, id 0 and a null allSite, reach setLastEntry unchanged, with no check here.
     */
    data class Params(
        val entyId: Int = 0,
        val allSite: Boolean? = null,
    )

    override suspend fun execute(parameters: Params) = updateLastEntry(parameters)

    private suspend fun updateLastEntry(params: Params) {
        timeoutRepo.setLastEntry(params.entyId, params.allSite)
    }
}
