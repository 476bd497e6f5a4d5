/*
 * Runs one timeline refresh against a HomeChildEntriesModel, changing its state step by step. It
 * may reset paging for NEW sorting, signals loading and events, loads the timeline on IO, may
 * fetch a daily booster, then writes block positions and scroll data and marks the state loaded.
 * The model is the only shared state. The lambda keeps just two flags: silent skips the loading
 * state and sendEvent posts a subscription event. Any failure other than cancellation ends in an
 * error state carrying the exception's localized message.
 */
package ru.galnelio.osnova.mvvm.model

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.getOrDefault
import ru.galnelio.osnova.getOrNull
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.enums.TimelineSorting
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.usecase.booster.BoosterDailyUseCase

// Reloads the timeline and reports the outcome through loadState.
internal class RefreshSuspendLambda(
    private val model: HomeChildEntriesModel,
    private val silent: Boolean,
    private val sendEvent: Boolean
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        try {
            if (model.timelineSettings.sorting == TimelineSorting.NEW.value) {
                // With NEW sorting and more pages available, the paging cursor is reset to the
                // last entry id. It falls back to 0 when that lookup fails.
                if (model.canLoadMore) {
                    val entryId =
                        model.timeoutGetLastEntryUseCase.execute(model.timelineSettings.isEnabled)
                            .getOrDefault(0)
                    model.setPageIndex(entryId)
                    model.setLoadingMore(false)
                }
            }
            // The configuration is built before loading because its enabled flag decides below
            // whether a booster is requested.
            val  timelineConfig = model.buildTimeLineConfiguration(model.timelineSettings.sorting)
            if (!silent) {
                model.loadState.value = BaseViewModel.NetworkState.loading()
            }
            if (sendEvent) {
                model.subscribeEvents.postEvent(
                    sendEvent
                )
            }
            model.countLive.postValue(1)
            model.commentCountLiveData.postValue(1)
            // Each IO block is awaited before the next step, so booster loading and position
            // updates always see the finished timeline.
            val timeline: TimelineParser = withContext(Dispatchers.IO) {
                model.loadTimeline()
            }
            val booster: Booster? = if (timelineConfig.enabled) {
                model.boosterDailyUseCase.execute(
                    BoosterDailyUseCase.Params(
                        model.osnovaConfiguration.site
                    )
                ).getOrNull()
            } else {
                // A disabled configuration still reaches loadBooster, just with a null booster.
                null
            }
            withContext(Dispatchers.IO) {
                model.loadBooster(timelineConfig, timeline, booster)
            }
            // The positions come from the parsed timeline and are written into the model's
            // existing itemPositions object before it is passed back.
            model.setPositions(model.itemPositions.apply {
                vacanciesPosition = timeline.vacancies
                ratingBlockPosition = timeline.ratingBlock
                flashPosition = timeline.flash
                onboardingPosition = timeline.onboarding
                boosterPosition = timeline.booster
                subscribeBannerPosition = timeline.subscribeBanner
                rateBannerPosition = timeline.rateBanner
                eventsPosition = timeline.events
            })
            withContext(Dispatchers.IO) {
                model.updateTimelineState()
            }
            model.scrollPositionLiveData.postValue(timeline.scrollOffset)
            model.setScrollOffset(timeline.scrollValue)
            model.setLastUpdateTime(System.currentTimeMillis())
            model.ratingLiveData.postEvent(true)
            model.loadState.value = BaseViewModel.NetworkState.loaded()
        } catch (e: Throwable) {
            // Cancellation is swallowed without touching loadState, so a cancelled refresh keeps
            // whatever state was set last, such as loading.
            if (e !is CancellationException) {
                model.loadState.value = BaseViewModel.NetworkState.error(
                    e.localizedMessage
                )
            }
        }
    }
}
