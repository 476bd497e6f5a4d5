/*
 * Handles a tap on a popular comment in the feed. It first tracks the PopularCommentTap analytics
 * event, then builds an EntryObject that tells the entry screen to scroll to the comment. It
 * passes that object through the model's entryDirections and navigates there on the navigation
 * bus.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action

internal class HomeChildModelCommentClick(
    private val model: HomeChildModel,
    private val entryId: Int,
    private val commentId: Long
) {
    suspend fun run() {
        model.analyticsManager.trackEvent(
            AnalyticsEvent.Feed.PopularCommentTap
        )

        // The key holds only the entry id plus an empty string, and commentId picks which comment
        // SCROLL_TO_COMMENT targets.
        val entry = EntryObject(
            key = EntryKey(entryId, ""),
            action = Action.SCROLL_TO_COMMENT,
            commentId = commentId
        )

        val direction = ScreenData.ByNavDirections(
            model.entryDirections(entry)
        )
        model.navigationEventBus.navigate(direction)
    }
}
