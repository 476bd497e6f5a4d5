/*
 * Edits an existing comment through the v2 API, then writes the same change into local storage so
 * the cached comment matches the server. Attachments are serialized once, and the same JSON string
 * is both sent and stored as media. The steps run in order: remote edit, null check, local update,
 * analytics. A failed request throws before storage is touched.
 */
package ru.galnelio.osnova.usecase.comment

import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.base.UseCase

open class CommentEditUseCase @Inject constructor(
    private val api: API,
    private val commentsRepo: CommentsRepo,
    private val analyticsManager: AnalyticsManager,
    private val gson: Gson,
    dispatcher: CoroutineDispatcher
) : UseCase<CommentEditUseCase.Params, Unit>(dispatcher) {

    /**
     * Returns Unit, so a caller learns of a failure only through the thrown Exception.
     */
    override suspend fun execute(params: Params) {
        val attaches = gson.toJson(params.attaches)

        val response = api.methodsV2.commentEdit(
            params.commentId,
            params.entryId,
            params.text,
            attaches
        )
        if (response.result == null) {
            throw Exception("При запросе произошла ошибка")
        }

        // tag goes only to local storage; the API request does not include it.
        commentsRepo.updateComment(
            commentId = params.commentId,
            entryId = params.entryId,
            tag = params.tag,
            text = params.text,
            media = attaches
        )

        analyticsManager.logEvent(null, "comment_edit")
    }

    data class Params(
        val commentId: Long,
        val entryId: Int,
        val tag: String,
        val text: String,
        val attaches: ArrayList<*>
    )
}
