/*
 * Handles a read-more tap: navigates to the given entry object's screen, then records a
 * ReadMoreTap analytics event.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun DiscoverySearchViewModel.onReadMore(entryObject: EntryObject) {
    navigationEventBus.navigate(ScreenData.ByNavDirections(entryDirections(entryObject)))
    // Tracked only after navigate returns.
    analyticsManager.trackEvent(AnalyticsEvent.Feed.ReadMoreTap)
}
