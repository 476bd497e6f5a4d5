/*
 * Navigates with the caller's EntryObject as given, then records the feed read-more tap; tracking
 * runs only after navigate returns.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun SearchHashtagModel.readMoreClicked(
    entryObject: EntryObject
) {
    val directions = buildEntryDirections(entryObject)
    navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
    analyticsManager.trackEvent(AnalyticsEvent.Feed.ReadMoreTap)
}
