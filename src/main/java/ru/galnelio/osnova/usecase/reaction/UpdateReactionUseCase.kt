package ru.galnelio.osnova.usecase.reaction

import javax.inject.Inject
import retrofit2.HttpException
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto
import ru.galnelio.osnova.usecase.UseCaseV2
import ru.galnelio.osnova.usecase.reaction.exception.AuthRequiredException
import ru.galnelio.osnova.usecase.reaction.exception.SubscriptionRequiredException
import ru.galnelio.osnova.usecase.reaction.exception.UnableToUpdateException

/**
 * Sets the user's reaction on a post or a comment; gives the new counters. A guest gets
 * AuthRequiredException, a reaction that needs Plus (HTTP 402) SubscriptionRequiredException.
 */
class UpdateReactionUseCase @Inject constructor(
    private val api: API,
    private val auth: Auth
) : UseCaseV2<UpdateReactionUseCase.Params, ReactionsDto>() {

    data class Params(val content: ReactionContent?, val id: Int)

    override suspend fun execute(parameters: Params): Result<ReactionsDto> = runCatching {
        if (!auth.isLoggedIn()) throw AuthRequiredException()
        val methods = api.methodsV2
        try {
            when (val content = parameters.content) {
                is ReactionContent.Post -> methods.updatePostReaction(content.contentId, parameters.id, "")
                is ReactionContent.Comment -> methods.updateCommentReaction(content.contentId, parameters.id, "")
                null -> null
            }?.result
        } catch (e: HttpException) {
            throw if (e.code() == 402) SubscriptionRequiredException() else UnableToUpdateException()
        } ?: throw UnableToUpdateException()
    }
}
