/*
 * Opens the entry screen for an entry object built by the caller, then records a read-more tap in
 * analytics.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun BookmarkReactionsViewModel.readMoreClick(
    entryObject: EntryObject
) {
    val data = ScreenData.ByNavDirections(entryDirections(entryObject))
    navigationEventBus.navigate(data)
    // Tracking runs only after navigate returns, so if navigation throws, no event is recorded.
    analyticsManager.track(AnalyticsEvent.Feed.ReadMoreTap)
}
