/*
 * Holds fixed timeline settings and an optional configuration, and publishes Timeline snapshots
 * through a state flow. Each snapshot exposes both values and builds cache keys from the settings.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.galnelio.osnova.models.TimelineSettings

import kotlin.random.Random

/**
 * Contains settings and timeline. Flow guarantees that updates to them appear on subscribers atomically.
 */
class StateFlowTimeline(timeLineSettings: TimelineSettings, val configuration: HomeChildModel.TimeLineConfiguration?) {
    inner class Timeline {
        /**
         * Reads the outer settings, fixed at construction, so every Timeline of one instance
         * shares the same settings.
         */
        val settings = this@StateFlowTimeline.settings
        val configuration = this@StateFlowTimeline.configuration
        /**
         * The two cache keys differ only in their prefix and vary with isNotMyFeed and
         * sortingValue.
         */
        fun timelineCacheKey() = "entries-timeline-allSite-${settings.isNotMyFeed}-sorting-${settings.sortingValue}"
        fun newsCacheKey() = "entries-news-allSite-${settings.isNotMyFeed}-sorting-${settings.sortingValue}"
        /**
         * Because no two Timelines are ever equal, the state flow never treats a newly set
         * Timeline as a duplicate and emits it to subscribers.
         */
        override fun equals(other: Any?) = false
        override fun hashCode() = Random.nextInt()
    }

    val settings = timeLineSettings
    private val timelineMutable = MutableStateFlow(Timeline())
    val timeline: Flow<Timeline> = timelineMutable
    fun currentTimeline() = timelineMutable.value
}
