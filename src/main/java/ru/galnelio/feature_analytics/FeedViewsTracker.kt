package ru.galnelio.feature_analytics

import ru.galnelio.feature_analytics.model.FeedHitModel

/** Turns the feed items seen while scrolling into view hits. */
interface FeedViewsTracker {
    fun track(model: FeedHitModel, state: State)

    /** How much of the item is on screen, in percent. */
    data class State(val visibilityPercentage: Int)
}
