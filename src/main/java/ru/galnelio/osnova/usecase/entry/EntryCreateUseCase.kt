/*
 * Publishes a new entry with its text, subsite and attachments through the API. It then logs an
 * analytics event that classifies the entry by its attachments and returns the new entry's id as a
 * string.
 */
package ru.galnelio.osnova.usecase.entry

import androidx.core.os.bundleOf
import com.google.gson.JsonElement
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase
import ru.galnelio.osnova.util.helper.AnalyticsHelper

class EntryCreateUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<EntryCreateUseCase.Params, String>(dispatcher) {
    data class Params(
        val text: String,
        val subsiteId: Int,
        val files: List<JsonElement>,
        val links: List<JsonElement>
    )

    override suspend fun execute(params: Params): String {
        /**
         * Files come before links in the combined list, which is sent as one JSON array.
         */
        val attaches = params.files + params.links

        API.instance.methods.entryCreate(
            params.text,
            params.subsiteId,
            API.instance.gson.toJson(attaches)
        ).result?.run {
            // For example, one file and no links gives "media", and no files and no links gives
            // "text".
            val type = when {
                params.files.isNotEmpty() && params.links.isNotEmpty() -> "mixed"
                params.files.isNotEmpty() -> "media"
                params.links.isNotEmpty() -> "links"
                else -> "text"
            }
            AnalyticsHelper.logEvent(
                "article_write",
                bundleOf(
                    "article_write" to type,
                    "article_subsite_id" to params.subsiteId.toString(),
                    "article_entry_id" to id.toString()
                )
            )
            return id.toString()
        }

        /**
         * Reached only when the API result is null, because the run block returns in every other
         * case.
         */
        throw Exception("При запросе произошла ошибка")
    }
}
