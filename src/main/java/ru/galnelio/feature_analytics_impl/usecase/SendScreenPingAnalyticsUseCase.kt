/*
 * Sends a batch of screen pings through the service as a use case. The Param wrapper holds the
 * list, execute unwraps it, and the service's Result goes back to the caller unchanged.
 */
package ru.galnelio.feature_analytics_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentPingModel
import ru.galnelio.feature_analytics_impl.service.AnalyticsService
import ru.galnelio.osnova.usecase.UseCaseV2

class SendScreenPingAnalyticsUseCase(
    dispatcher: CoroutineDispatcher,
    private val analyticsService: AnalyticsService
) : UseCaseV2<SendScreenPingAnalyticsUseCase.Param, Unit>(dispatcher) {

    data class Param(
        val pings: List<ScreenTimeSpentPingModel>
    )

    override suspend fun execute(param: Param): Result<Unit> {
        return analyticsService.sendScreenPings(param.pings)
    }

}
