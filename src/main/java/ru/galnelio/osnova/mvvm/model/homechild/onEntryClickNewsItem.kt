/*
 * Sends a navigation event that opens the entry comment screen for a clicked news item. The event
 * tags the referrer as NEWS and passes the model's current sorting key.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryObject

internal suspend fun onEntryClickNewsItem(
    entry: EntryObject,
    model: HomeChildModel,
) {
    model.navigationEventBus.navigate(
        ScreenData.ByNavDirections(
            GraphsDirections.toEntryComment(
                entryId = entry.key,
                entryType = entry.type.ordinal,
                publishedAt = entry.date ?: 0L,
                referrerType = Referrer.Type.NEWS,
                sorting = model.currentSortingKey()
            )
        )
    )
}
