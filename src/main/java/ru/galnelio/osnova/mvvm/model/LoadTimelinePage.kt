/*
 * Fetches a timeline page for the model's site and sorting settings inside retryIO(3) and wraps
 * the result in a TimelineParser.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.util.retryIO

internal suspend fun HomeChildEntriesModel.loadTimelinePage() = retryIO(3) {
    val gson = API.instance.gson
    val methods = API.instance.methodsV2
    // lastId must already hold a value, because the !! throws otherwise.
    TimelineParser(
        gson,
        methods.timeline(
            timelineSettings.allSite,
            timelineSettings.sorting,
            lastId.value!!,
            scrollOffset
        ).result
    )
}
