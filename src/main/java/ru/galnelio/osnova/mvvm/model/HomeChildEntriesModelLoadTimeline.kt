/*
 * Fetches the timeline through the v2 API using the model's showAll and key settings, and wraps it
 * with the shared Gson in a TimelineParser. The whole body runs inside retry(3), and its last
 * value is what load returns.
 */
package ru.galnelio.osnova.mvvm.model

import com.google.gson.Gson
import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Timeline
import ru.galnelio.osnova.util.retry

internal class HomeChildEntriesModelLoadTimeline(private val model: HomeChildEntriesModel) {
    suspend fun load() = retry(3) {
        val gson: Gson = API.instance.getGson()
        val api = API.instance.methodsV2

        val timelineSettings = model.getTimelineSettings()

        val timelineResponse = api.timeline(timelineSettings.showAll, timelineSettings.timelineKey, 0, 0.0)

        @Suppress("RedundantCast")
        val timeline: Timeline = timelineResponse.result as Timeline

        return@retry TimelineParser(gson, timeline)
    }
}
