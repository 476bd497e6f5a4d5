/*
 * Polls the timeline on a ticker while the current timeline uses API checking and hands the
 * fetched entries to the repository's new-entry counter.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.channels.ticker

import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.sdk.model.Timeline

internal suspend fun HomeChildModel.watchNewEntries(delayMs: Long) {
    // The previous ticker is cancelled before the checker type is tested, so switching away from
    // API checking also stops polling.
    refreshChannel?.cancel()
    if (timelineState.currentTimeline().configuration?.newEntriesCheckerType != NewEntriesCheckerType.API) return
    // The first tick comes after delayMs, then one every TIMEOUT_FOR_REFRESH_OPERATION
    // milliseconds, bound to the view model's context.
    val operation = ticker(HomeChildModel.TIMEOUT_FOR_REFRESH_OPERATION, delayMs, viewModelScope.coroutineContext)
    refreshChannel = operation
    try {
        // On every tick the timeline is fetched; a failed fetch still updates the counter with no entries.
        for (tick in operation) {
            val settings = timelineState.currentTimeline().settings
            val timeline: Timeline? = runCatching {
                getTimelineOrThrowUseCase(settings, "")
            }.getOrNull()
            val timelineParser = TimelineParser(gson, timeline)
            val isMyPrivateTimeline = auth.isLoggedIn() && !timelineSettings.isNotMyFeed
            val isCacheKeyCurrent = timelineState.currentTimeline().configuration?.newEntriesCheckerType == NewEntriesCheckerType.WEBSOCKET
            val cacheKey = currentSortingKey()
            // The parsed entries are copied into a new mutable list before they reach the
            // repository.
            val blocks = timelineParser.entries.toMutableList()
            entriesRepo.setNewEntriesCount(isMyPrivateTimeline, isCacheKeyCurrent, cacheKey, blocks)
        }
    } catch (t: Throwable) {
        // Only this call's ticker: refreshChannel may already hold a newer one.
        operation.cancel()
    }
}
