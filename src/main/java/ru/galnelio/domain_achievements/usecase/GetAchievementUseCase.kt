/*
 * Loads one achievement by id and turns it into an AchievementDetailedItem. The requested
 * AchievementType decides between the user lookup and the general lookup. Both branches map only a
 * successful Result, so a repository failure passes through unchanged. The two private extension
 * functions do the conversion and write the matching type back onto the item.
 */
package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.core_model.achievements.UserAchievement
import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.domain_achievements.model.AchievementDetailedItem
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.osnova.usecase.UseCaseV2

class GetAchievementUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository,
) : UseCaseV2<GetAchievementUseCase.Param, AchievementDetailedItem>(ioCoroutineDispatcher) {
    override suspend fun execute(param: Param): Result<AchievementDetailedItem> {
        // The when covers both types as an expression, so a new AchievementType will not compile
        // until it gets a branch here.
        return when (param.type) {
            AchievementType.User -> {
                achievementsRepository.getUserAchievement(param.id).map { it.toAchievementDetailedItem() }
            }
            AchievementType.General -> {
                achievementsRepository.getAchievement(param.id).map { it.toAchievementDetailedItem() }
            }
        }
    }

    data class Param(val id: Long, val type: AchievementType)
}

/**
 * User achievements have no code, so code is null, and glb is taken from the formats object.
 */
private fun UserAchievement.toAchievementDetailedItem() = AchievementDetailedItem(
    id = id,
    code = null,
    userId = userId,
    previewUuid = previewUuid,
    title = title,
    description = description,
    glb = formats.glb,
    type = AchievementType.User,
)

/**
 * General achievements use localId as the item id and have no owner, so userId is null.
 */
private fun Achievement.toAchievementDetailedItem() = AchievementDetailedItem(
    id = localId,
    code = code,
    userId = null,
    previewUuid = previewUuid,
    title = title,
    description = description,
    glb = formats.glb,
    type = AchievementType.General,
)
