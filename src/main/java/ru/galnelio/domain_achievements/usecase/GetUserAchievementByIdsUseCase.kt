/*
 * Fetches user achievements for a list of ids in one repository call and returns that Result
 * unchanged.
 */
package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.core_model.achievements.UserAchievement
import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class GetUserAchievementByIdsUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository,
) : UseCaseV2<GetUserAchievementByIdsUseCase.Param, List<UserAchievement?>>(ioCoroutineDispatcher) {
    override suspend fun execute(param: Param): Result<List<UserAchievement?>> {
        // There is no filtering or reordering here, so null entries from the repository reach the
        // caller as they are.
        return achievementsRepository.getUserAchievements(param.achievementsIds)
    }

    data class Param(
        val achievementsIds: List<Long>,
    )
}
