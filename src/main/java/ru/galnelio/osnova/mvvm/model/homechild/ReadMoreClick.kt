/*
 * Handles a feed read-more tap: it opens the entry's screen, then records the tap in analytics.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.modules.entries.EntryObject

suspend fun HomeChildModel.readMoreClick(entry: EntryObject) {
    navigationEventBus.navigate(
        ScreenData.ByNavDirections(entryDirections(entry))
    )
    // This runs only after navigate returns, so if navigation throws, the event is not tracked.
    analyticsManager.trackEvent(AnalyticsEvent.Feed.ReadMoreTap)
}
