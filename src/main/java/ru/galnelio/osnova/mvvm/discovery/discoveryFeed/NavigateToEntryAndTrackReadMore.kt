/*
 * Opens a discovery feed entry's screen through the shared navigation event bus, then logs the
 * read-more tap.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun DiscoveryFeedViewModel.navigateToEntryAndTrackReadMore(entryObject: EntryObject) {
    val navDirections = buildEntryDirections(entryObject)
    navigationEventBus.navigate(ScreenData.ByNavDirections(navDirections))
    // Runs only after navigate returns, so a navigation failure skips tracking.
    analyticsManager.trackEvent(AnalyticsEvent.Feed.ReadMoreTap)
}
