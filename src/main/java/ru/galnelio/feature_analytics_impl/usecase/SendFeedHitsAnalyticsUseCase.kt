/*
 * Wraps the feed-hit send call as a use case: the base class receives the dispatcher, and execute
 * passes the hit list unchanged to the service.
 */
package ru.galnelio.feature_analytics_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_analytics_impl.service.AnalyticsService
import ru.galnelio.osnova.usecase.UseCase

class SendFeedHitsAnalyticsUseCase(
    dispatcher: CoroutineDispatcher,
    private val analyticsService: AnalyticsService,
) : UseCase<List<FeedHitModel>, Unit>(dispatcher) {

    override suspend fun execute(hits: List<FeedHitModel>) {
        analyticsService.sendFeedHits(hits)
    }

}
