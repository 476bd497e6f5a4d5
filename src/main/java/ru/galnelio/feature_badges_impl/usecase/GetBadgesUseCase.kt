/*
 * Lists the badges of one type from the repository, passing the dispatcher on to the UseCase base.
 */
package ru.galnelio.feature_badges_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.osnova.usecase.UseCase

class GetBadgesUseCase(
    dispatcher: CoroutineDispatcher,
    private val badgeRepository: BadgeRepository
) : UseCase<GetBadgesUseCase.Params, List<BadgeModel>>(dispatcher) {
    data class Params(
        val type: BadgeModel.Type = BadgeModel.Type.PLUS
    )

    override suspend fun execute(params: Params): List<BadgeModel> {
        return badgeRepository.getBadges(params.type)
    }
}
