/*
 * Sends a share hit for one post: the Long input is passed directly as the service's id argument,
 * and its Result is returned unchanged.
 */
package ru.galnelio.feature_analytics_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics_impl.service.AnalyticsService
import ru.galnelio.osnova.usecase.UseCaseV2

class SendShareHitAnalyticsUseCase(
        dispatcher: CoroutineDispatcher,
        private val analyticsService: AnalyticsService
) : UseCaseV2<Long, Unit>(dispatcher) {

    override suspend fun execute(postId: Long): Result<Unit> {
        return analyticsService.sendShareHit(postId)
    }

}
