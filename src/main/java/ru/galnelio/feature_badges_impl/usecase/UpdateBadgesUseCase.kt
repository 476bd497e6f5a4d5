/*
 * Triggers a repository refresh of the badges.
 */
package ru.galnelio.feature_badges_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_badges_impl.repository.BadgeRepository
import ru.galnelio.osnova.usecase.UseCase

class UpdateBadgesUseCase(
    dispatcher: CoroutineDispatcher,
    private val badgeRepository: BadgeRepository
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(params: Unit) {
        // The Result from updateBadges is discarded, so execute completes normally whatever that
        // Result holds.
        badgeRepository.updateBadges()
    }
}
