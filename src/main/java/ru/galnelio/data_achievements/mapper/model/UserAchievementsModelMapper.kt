/*
 * Builds the domain user achievement from its stored row. Along with the shared achievement
 * fields, it carries the per-user userId, count and shareImage. Formats go through the injected
 * formats mapper and view data through the static view data conversion.
 */
package ru.galnelio.data_achievements.mapper.model

import javax.inject.Inject
import ru.galnelio.core_model.achievements.UserAchievement
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb

class UserAchievementsModelMapper @Inject constructor(
    private val achievementFormatsModelMapper: AchievementFormatsModelMapper,
    achievementViewDataModelMapper: AchievementViewDataModelMapper,
) : Mapper<UserAchievementDb, UserAchievement> {
    override fun convert(data: UserAchievementDb): UserAchievement = with(data) {
        // The model's id is filled from the row's achievementId.
        UserAchievement(
            id = achievementId,
            userId = userId,
            title = title,
            code = code,
            description = description,
            previewUuid = previewUuid,
            formats = achievementFormatsModelMapper.convert(formats),
            count = count,
            shareImage = shareImage,
            viewData = AchievementViewDataModelMapper.toModel(viewData)
        )
    }
}
