/*
 * Forwards every value the entries repository emits for the timeline's news cache key into the
 * collector, suspending until that flow completes.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun HomeChildModel.collectEntries(
    flowCollector: FlowCollector<Unit?>,
    timeline: StateFlowTimeline.Timeline,
) {
    val cacheKey = timeline.newsCacheKey()
    flowCollector.emitAll(entriesRepo.observeEntries(cacheKey))
}
