/*
 * Fetches the view-data string for one achievement, sending the user type and the general type to
 * separate repository calls. The repository Result is returned as it is, and a success may hold
 * null.
 */
package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.osnova.usecase.UseCaseV2

class GetAchievementViewDataStringUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository,
) : UseCaseV2<GetAchievementViewDataStringUseCase.Param, String?>(ioCoroutineDispatcher) {
    override suspend fun execute(param: Param): Result<String?> {
        // This when also covers both types as an expression, so adding a type forces a new branch
        // here.
        return when (param.type) {
            AchievementType.User -> achievementsRepository.getUserAchievementViewDataString(param.id)
            AchievementType.General -> achievementsRepository.getAchievementViewDataString(param.id)
        }
    }

    data class Param(val id: Long, val type: AchievementType)
}
