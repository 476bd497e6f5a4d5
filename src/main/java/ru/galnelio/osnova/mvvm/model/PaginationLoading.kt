/*
 * Loads the next timeline page and stores it in local repositories. Inside a coroutine scope it
 * reads the timeline configuration, marks the refresh as loading, and fetches the page parser on
 * the default dispatcher. It then writes vacancies, events, ratings and entries, places the extra
 * blocks, and saves the positions. Finally it publishes the scroll data and the loaded state; any
 * thrown error becomes an error state instead.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.mvvm.BaseViewModel

internal class PaginationLoading(
    private val model: HomeChildEntriesModel
) {
    /**
     * Being an extension on CoroutineScope, this operator can only be invoked with a scope as its
     * receiver.
     */
    suspend operator fun CoroutineScope.invoke() {
        try {
            val timeline = model.getTimeLineConfiguration(
                model.getTimelineSettings().timelineKey
            )
            model.refreshState.value = BaseViewModel.NetworkState.loading()
            val parser = withContext(Dispatchers.Default) {
                model.fetchTimelineParser()
            }
            withContext(Dispatchers.Default) {
                // Counted before this page's entries are saved, so it equals the stored entries
                // that precede the page; with 20 stored and a vacancies offset of 3, the vacancies
                // land at 23.
                val entriesCount = model.getEntriesRepo().countEntries(model.getLastSorting())
                if (timeline.isVacanciesEnabled && parser.vacancies.isNotEmpty()) {
                    // An empty vacancy list skips this block, so earlier vacancies under the
                    // subsite key stay stored.
                    model.getVacanciesRepo().transaction {
                        model.getVacanciesRepo().deleteByTag(model.getSubsiteKey())
                        model.getVacanciesRepo().insertVacanciesV2(parser.vacancies, model.getSubsiteKey())
                    }
                }
                if (timeline.isEventsEnabled && parser.events.isNotEmpty()) {
                    model.getEventsRepo().transaction {
                        model.getEventsRepo().deleteByTag(model.getSortingKey())
                        model.getEventsRepo().saveEventsV2(parser.events, model.getSortingKey())
                    }
                }
                if (timeline.isRatingsEnabled && parser.rating != null) {
                    model.getRatingsRepo().replaceRatings(parser.rating!!, model.getRatingsKey())
                }
                model.getEntriesRepo().transaction {
                    model.getEntriesRepo().saveEntries(parser.entries, model.getLastSorting())
                }
                // Block offsets from the parser are relative to the new page, so shift them by the stored entries
                val positions = model.getItemPositions().apply {
                    // A value of -1 means not yet placed, so each block position is set once and
                    // later pages keep it; a negative offset means the page has no such block.
                    if (vacanciesPosition == -1 && parser.vacanciesOffset >= 0) {
                        vacanciesPosition = entriesCount + parser.vacanciesOffset
                    }
                    if (eventsPosition == -1 && parser.eventsOffset >= 0) {
                        eventsPosition = entriesCount + parser.eventsOffset
                    }
                    if (ratingBlockPosition == -1 && parser.ratingOffset >= 0) {
                        ratingBlockPosition = entriesCount + parser.ratingOffset
                    }
                }
                model.setPositions(positions)
                model.getSinglesRepo().saveItemPositions(model.getItemPositions())
            }
            model.scrollPositionLiveData.value = parser.count
            model.scrollOffset = parser.scrollOffset
            model.loadingLive.postEvent(true)
            model.refreshState.value = BaseViewModel.NetworkState.loaded()
        } catch (t: Throwable) {
            // Failures from any step, including the configuration lookup, end here and carry their
            // localized message.
            model.refreshState.value = BaseViewModel.NetworkState.error(t.localizedMessage)
        }
    }
}
