/*
 * Maps metric key strings to known metric kinds, each with a graph style and an index, and keeps
 * any unknown key as Other.
 */
package ru.galnelio.feature_statistics.mvvm.model

sealed class MetricType(
    val key: String,
    val style: GraphStyleType,
    val index: Int,
) {
    object Subscribers : MetricType("subscribers", GraphStyleType.BLUE, 1)
    object FeedHits : MetricType("feed_hits", GraphStyleType.PINK, 2)
    object PostOpens : MetricType("post_opens", GraphStyleType.GREEN, 0)
    data class Other(val type: String) : MetricType(type, GraphStyleType.GREEN, 3)

    companion object {
        /**
         * For example, "feed_hits" gives FeedHits, while "likes" gives Other("likes") with key
         * "likes", green style and index 3.
         */
        fun fromValue(value: String): MetricType {
            return when (value) {
                PostOpens.key -> PostOpens
                Subscribers.key -> Subscribers
                FeedHits.key -> FeedHits
                else -> Other(value)
            }
        }
    }
}
