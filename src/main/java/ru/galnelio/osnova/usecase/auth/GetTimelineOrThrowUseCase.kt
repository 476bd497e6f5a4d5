package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Timeline

/**
 * Loads a page of a home feed (its page name is the feed type) from the cursor; throws instead of
 * giving an empty feed.
 */
class GetTimelineOrThrowUseCase @Inject constructor(
    private val api: API
) {
    suspend fun getTimeline(settings: TimelineSettings, cursor: String): Timeline =
        api.methodsV2.feed(settings.feedType.name.lowercase(), settings.sortingValue, cursor).result
            ?: throw Exception("При запросе произошла ошибка")
}
