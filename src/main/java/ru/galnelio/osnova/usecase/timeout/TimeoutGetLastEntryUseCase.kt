package ru.galnelio.osnova.usecase.timeout

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.storage.TimeoutRepo
import ru.galnelio.osnova.usecase.base.UseCase

open class TimeoutGetLastEntryUseCase @Inject constructor(
    private val timeoutRepo: TimeoutRepo,
    dispatcher: CoroutineDispatcher,
) : UseCase<Boolean?, Int>(dispatcher) {
    override suspend fun execute(parameters: Boolean?): Int = fetchLastEntry(parameters)

    /**
     * Only an explicit true reads the whole site's last entry; false and null both read the own
     * feed's, as TimeoutRepo.setLastEntry stores them. A missing id becomes 0.
     */
    private suspend fun fetchLastEntry(allSite: Boolean?): Int = if (allSite == true) {
        timeoutRepo.timeoutDao.getLastVisibleEntryIdInAllSite(0)
    } else {
        timeoutRepo.timeoutDao.getLastVisibleEntryIdInMyFeed(0)
    } ?: 0
}
