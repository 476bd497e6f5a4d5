/*
 * Reports a comment with a reason id through the v2 API. The response is never inspected, so a
 * failure surfaces only if the API call itself throws.
 */
package ru.galnelio.osnova.usecase.comment

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

open class CommentReportUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val api: API
) : UseCase<CommentReportUseCase.Params, Unit>(dispatcher) {

    override suspend fun execute(params: Params) {
        api.methodsV2.commentReport(params.commentId, params.reasonId)
    }

    data class Params(
        val commentId: Long,
        val reasonId: Int
    )
}
