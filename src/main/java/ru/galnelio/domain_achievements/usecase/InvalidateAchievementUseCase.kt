package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class InvalidateAchievementUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository
) : UseCaseV2<InvalidateAchievementUseCase.Param, Unit>(ioCoroutineDispatcher) {

    override suspend fun execute(parameters: Param): Result<Unit> {
        // A null userId runs the general invalidateAchievementList. Any other id calls
        // invalidateUserAchievementList for that user only. Either way the repository's Result is returned
        // as is.
        return when (val userId = parameters.userId) {
            null -> achievementsRepository.invalidateAchievementList()
            else -> achievementsRepository.invalidateUserAchievementList(userId)
        }
    }

    data class Param(val userId: Long?)
}
