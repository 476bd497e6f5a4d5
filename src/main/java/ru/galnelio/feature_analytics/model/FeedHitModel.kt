/*
 * Holds a feed name, a position, a content id and two optional strings.
 */
package ru.galnelio.feature_analytics.model

data class FeedHitModel(
    val feed: String,
    val index: Int,
    val contentId: Long,
    val statGroup: String?,
    val hitId: String?
)
