/*
 * Sends a comment vote to the API, stores the returned likes in the local comments repo, then logs
 * an analytics event about the vote.
 */
package ru.galnelio.osnova.usecase.comment

import androidx.core.os.bundleOf
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.LikesOld
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.base.UseCase
import ru.galnelio.osnova.util.helper.AnalyticsHelper

class CommentVoteUseCase @Inject constructor(
    private val commentsRepo: CommentsRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<CommentVoteUseCase.Params, LikesOld>(dispatcher) {
    /**
     * sign picks the vote: 0 resets it, a positive value votes up and a negative value votes down.
     */
    data class Params(val commentId: Int, val sign: Int, val isSwipeAction: Boolean)

    override suspend fun execute(params: Params): LikesOld {
        /**
         * A null result throws here, so neither the repo nor analytics is touched.
         */
        val result = API.instance.methods.vote(params.commentId, "comment", params.sign).result
            ?: throw Exception("При запросе произошла ошибка")

        commentsRepo.updateLikes(params.commentId, result)

        /**
         * For example, sign -1 gives "vote_down".
         */
        val event = when {
            params.sign == 0 -> "vote_reset"
            params.sign > 0 -> "vote_up"
            else -> "vote_down"
        }

        AnalyticsHelper.logEvent(
            event,
            bundleOf(
                event to "comment",
                "vote_swipe" to if (params.isSwipeAction) "yes" else "not"
            )
        )

        return result
    }
}
