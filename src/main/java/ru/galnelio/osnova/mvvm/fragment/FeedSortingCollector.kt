/*
 * For each emitted sorting position, updates the sorting view if there is one, then rebuilds the
 * timeline settings with that position and applies them.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.models.TimelineSettings

class FeedSortingCollector(private val fragment: HomeChildFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.feedSortingView?.setCurrentPosition(value)

        val settings = TimelineSettings.withSortingPosition(fragment.model.timelineSettings, value)
        fragment.applyTimelineSettings(settings)
    }
}
