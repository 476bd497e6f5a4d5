/*
 * Turns analytics models into DTOs, serializes them to JSON with Gson, and passes the strings to
 * the API's methodsV2 calls. Feed hits let any failure reach the caller, while share, screen-hit
 * and ping sends wrap failures in a Result through runCatching. A screen hit returns the server's
 * hitId wrapped in a model, and ping models also carry a hitId with each timestamp.
 */
package ru.galnelio.osnova.di.impl.analytics

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentHitModel
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentPingModel
import ru.galnelio.feature_analytics_impl.service.AnalyticsService
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.analytics.FeedIslandAnalyticsDto
import ru.galnelio.osnova.sdk.model.analytics.HitRequestAnalyticsDto
import ru.galnelio.osnova.sdk.model.analytics.PingRequestAnalyticsDto

internal class AnalyticsServiceImpl @Inject constructor(
    private val api: API,
    private val gson: Gson
) : AnalyticsService {

    /**
     * Unlike the other sends, failures here are not caught and reach the caller; an empty list
     * still sends the JSON array "[]".
     */
    override suspend fun sendFeedHits(hits: List<FeedHitModel>) {
        val dtos = hits.map {
            FeedIslandAnalyticsDto(it.index, it.contentId, it.feed, it.statGroup, it.hitId)
        }
        api.methodsV2.feedIslandAnalytics(gson.toJson(dtos))
    }

    /**
     * runCatching also turns coroutine cancellation into a failed Result instead of rethrowing it.
     */
    override suspend fun sendShareHit(postId: Long): Result<Unit> = runCatching {
        api.methodsV2.sharePostAnalytics(postId)
    }

    override suspend fun sendScreenHit(
        fromScreen: String,
        currentScreen: String,
        userId: String?,
        postId: Long?,
        entriesTag: String?,
    ): Result<ScreenTimeSpentHitModel> = runCatching {
        // Sends a body only when at least one field is present.
        val dto = if (
            userId != null || postId != null || entriesTag != null
        ) HitRequestAnalyticsDto(userId, postId, entriesTag) else null
        val body = dto?.let { gson.toJson(dto) }
        // A response without a result fails the hit.
        ScreenTimeSpentHitModel(api.methodsV2.screenHit(fromScreen, currentScreen, body).result!!.hitId)
    }

    /**
     * Each model becomes a hitId and timestamp pair, and all pings go out in one JSON array
     * request.
     */
    override suspend fun sendScreenPings(models: List<ScreenTimeSpentPingModel>): Result<Unit> = runCatching {
        val dtos = models.map { PingRequestAnalyticsDto(it.hitId, it.timestamp) }
        val body = gson.toJson(dtos)
        api.methodsV2.screenPing(body)
    }
}
