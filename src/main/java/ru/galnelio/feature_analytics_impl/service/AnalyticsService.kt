/*
 * Declares suspend calls for sending feed hits, screen hits, screen pings and share hits.
 */
package ru.galnelio.feature_analytics_impl.service

import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentHitModel
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentPingModel

interface AnalyticsService {
    /**
     * Unlike the other three calls, this returns no Result, so success or failure is not handed
     * back to the caller as a value.
     */
    suspend fun sendFeedHits(feedHits: List<FeedHitModel>)
    suspend fun sendScreenHit(fromScreen: String, currentScreen: String, userId: String?, postId: Long?, entriesTag: String?): Result<ScreenTimeSpentHitModel>
    suspend fun sendScreenPings(pings: List<ScreenTimeSpentPingModel>): Result<Unit>
    suspend fun sendShareHit(id: Long): Result<Unit>
}
