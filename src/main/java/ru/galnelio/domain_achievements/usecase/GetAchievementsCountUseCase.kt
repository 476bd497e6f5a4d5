/*
 * Returns a user's achievement count from the repository. When no user id is given, it returns a
 * successful null without calling the repository at all.
 */
package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class GetAchievementsCountUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository,
) : UseCaseV2<GetAchievementsCountUseCase.Param, Int?>(ioCoroutineDispatcher) {
    override suspend fun execute(param: Param): Result<Int?> {
        val userId = param.userId
        // A null id counts as a normal outcome and is not treated as an error, so callers must
        // handle a null count on success.
        return if (userId != null) {
            achievementsRepository.getUserAchievementsCount(userId)
        } else {
            Result.success(null)
        }
    }

    data class Param(val userId: Long?)
}
