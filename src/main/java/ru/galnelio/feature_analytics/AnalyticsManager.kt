package ru.galnelio.feature_analytics

import android.app.Activity
import android.os.Bundle
import ru.galnelio.feature_analytics.model.FeedHitModel

interface AnalyticsManager {
    val referrer: Referrer

    fun setCurrentScreen(activity: Activity, screenName: String)

    /** Queues feed hits; they are sent in batches. */
    fun sendHits(hits: ArrayList<FeedHitModel>)

    fun logEvent(extras: Bundle? = null, eventName: String)

    fun sendShareHit(id: Long)

    fun trackEvent(event: AnalyticsEvent)

    /** The feed a hit was seen in; value is the name sent with the hit. */
    enum class FeedType(val value: String) {
        UNDEFINED("undefined"),
        DISCOVERY("discovery"),
        USER_BLOG("user_blog"),
        SUBSITE("subsite"),
    }
}
