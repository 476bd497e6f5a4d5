/*
 * Handles a read-more tap by navigating to the entry screen for the given EntryObject as it is,
 * then logging the feed read-more analytics event.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.modules.entries.EntryObject

class RepostsViewModelOnReadMoreClick(
    private val model: RepostsViewModel,
    private val entry: EntryObject
) {
    suspend fun onClick() {
        model.navigationEventBus.navigate(
            ScreenData.ByNavDirections(
                model.entryDirections(entry)
            )
        )
        // Runs only after navigate returns.
        model.analyticsManager.logEvent(
            AnalyticsEvent.Feed.ReadMoreTap
        )
    }
}
