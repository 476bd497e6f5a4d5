package ru.galnelio.osnova.usecase.reaction

import javax.inject.Inject
import retrofit2.HttpException
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_model.reaction.ReactionsModel
import ru.galnelio.domain_reaction.ReactionRepository
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.UseCaseV2
import ru.galnelio.osnova.usecase.reaction.exception.AuthRequiredException
import ru.galnelio.osnova.usecase.reaction.exception.SubscriptionRequiredException
import ru.galnelio.osnova.usecase.reaction.exception.UnableToUpdateException

/**
 * Sets the user's reaction on a post or a comment and stores the new counters (the screens show
 * the stored ones); gives the counters. A guest gets AuthRequiredException, a reaction that needs
 * Plus (HTTP 402) SubscriptionRequiredException.
 */
class UpdateReactionUseCase @Inject constructor(
    private val repository: ReactionRepository,
    private val auth: Auth
) : UseCaseV2<UpdateReactionUseCase.Params, List<ReactionsModel.CounterModel>>() {

    data class Params(val content: ReactionContent?, val id: Int)

    override suspend fun execute(parameters: Params): Result<List<ReactionsModel.CounterModel>> = runCatching {
        if (!auth.isLoggedIn()) throw AuthRequiredException()
        val content = parameters.content ?: throw UnableToUpdateException()
        val counters = repository.updateReactionId(content, parameters.id, "").getOrElse { e ->
            throw if (e is HttpException && e.code() == 402) SubscriptionRequiredException() else UnableToUpdateException()
        }
        repository.updateReactionCounters(content, counters)
        counters
    }
}
