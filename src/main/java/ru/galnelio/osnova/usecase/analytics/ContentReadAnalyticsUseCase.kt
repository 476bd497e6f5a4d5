/*
 * Reports through methodsV2 that a piece of content, identified by its contentId, was read; the
 * caller gets no result.
 */
package ru.galnelio.osnova.usecase.analytics

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class ContentReadAnalyticsUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val api: API
) : UseCase<ContentReadAnalyticsUseCase.Params, Unit>(dispatcher) {
    override suspend fun execute(params: Params) {
        api.methodsV2.contentReadAnalytics(params.contentId)
    }

    data class Params(val contentId: Int)
}
