/*
 * Streams the repository's new-entry count into the collector, choosing its source from login
 * state, whether the feed is the user's own, and the checker type.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun HomeChildModel.collectNewEntriesCount(
    flowCollector: FlowCollector<Int?>,
    timeline: StateFlowTimeline.Timeline,
) {
    val isMyPrivateTimeline = auth.isLoggedIn() && !timeline.settings.isNotMyFeed
    // The checker type comes from the current timeline, not from the timeline passed in.
    val isFromWebSocket = (timelineState.currentTimeline().configuration?.newEntriesCheckerType == NewEntriesCheckerType.WEBSOCKET)
    val localFlow = entriesRepo.newEntriesCountFlow(isMyPrivateTimeline, isFromWebSocket)
        .map { count -> count }
    flowCollector.emitAll(localFlow)
}
