/*
 * Fetches one user's achievement caption from the achievements repository, passing the injected
 * dispatcher on to UseCaseV2.
 */
package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class GetUserAchievementCaptionUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository
) : UseCaseV2<GetUserAchievementCaptionUseCase.Param, String?>(ioCoroutineDispatcher) {

    override suspend fun execute(parameters: Param): Result<String?> {
        // The repository's Result is returned unchanged, and its String? value may be null.
        return achievementsRepository.getUserAchievementCaption(parameters.userId)
    }

    data class Param(val userId: Long)
}
