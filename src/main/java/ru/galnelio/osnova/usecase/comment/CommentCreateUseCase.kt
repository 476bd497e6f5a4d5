/*
 * Posts a new comment or reply to an entry through the v2 API, then deletes the local draft for
 * that entry and logs an analytics event. Attachments are serialized to a JSON string with Gson
 * and sent along with the current referrer name in lower case. The draft is deleted and the event
 * logged only after a non-null result, so a failed request leaves the draft in place.
 */
package ru.galnelio.osnova.usecase.comment

import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.comments.CommentsRepository
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.usecase.base.UseCase

open class CommentCreateUseCase @Inject constructor(
    private val commentsRepository: CommentsRepository,
    dispatcher: CoroutineDispatcher,
    private val gson: Gson,
    private val api: API,
    private val analyticsManager: AnalyticsManager
) : UseCase<CommentCreateUseCase.Params, Comment>(dispatcher) {

    override suspend fun execute(params: Params): Comment {
        val attaches = gson.toJson(params.attaches)
        val response = api.methodsV2.commentAdd(
            params.entryId,
            params.text,
            params.replyId,
            attaches,
            analyticsManager.referrer.current.name.lowercase()
        )

        // A null result means no comment came back; throwing here skips the draft deletion and the
        // analytics event.
        val body = response.result ?: throw Exception("При запросе произошла ошибка")

        commentsRepository.deleteCommentsDraft(params.entryId)
        analyticsManager.logEvent(null, "comment_sent")

        return body
    }

    /**
     * replyLevel is not read by execute.
     */
    data class Params(
        val entryId: Int,
        val text: String,
        val replyId: String,
        val replyLevel: Int? = null,
        val attaches: ArrayList<*>
    )
}
