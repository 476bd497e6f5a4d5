/*
 * Fetches one badge by id from the repository and turns a missing badge into an exception.
 */
package ru.galnelio.feature_badges_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.exception.BadgeException
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.osnova.usecase.UseCase

class GetBadgeUseCase(
    dispatcher: CoroutineDispatcher,
    private val badgeRepository: BadgeRepository
) : UseCase<GetBadgeUseCase.Params, BadgeModel>(dispatcher) {
    data class Params(val badgeId: String)

    override suspend fun execute(params: Params): BadgeModel {
        /**
         * A null from getBadge becomes BadgeException.GetBadge carrying the id, so callers get a
         * failure rather than a null.
         */
        return badgeRepository.getBadge(params.badgeId)
            ?: throw BadgeException.GetBadge("Badge with ID ${params.badgeId} not found in local storage")
    }
}
