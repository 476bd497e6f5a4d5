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
     * Only an explicit true takes deleteExpired; false and null both take deleteStale. A null
     * count from either becomes 0.
     */
    private suspend fun fetchLastEntry(expired: Boolean?): Int = if (expired == true) {
        timeoutRepo.timeoutDao.deleteExpired()
    } else {
        timeoutRepo.timeoutDao.deleteStale()
    } ?: 0
}
