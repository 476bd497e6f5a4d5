/*
 * Fetches one subsite by id from the version-two API and returns it.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.usecase.base.UseCase

class SubsiteUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<Int, SubsiteV2>(dispatcher) {
    override suspend fun execute(subsiteId: Int): SubsiteV2 {
        val subsiteResponse = API.instance.methodsV2.subsite(subsiteId)
        // A null result becomes a thrown Exception, so callers get either a non-null SubsiteV2 or
        // an error, never null.
        return subsiteResponse.result ?: throw Exception("При запросе произошла ошибка")
    }
}
