/*
 * Builds the domain achievement from its database entity. It keeps localId, the text fields and
 * the preview id. Formats go through the injected formats mapper, and view data goes through the
 * view data mapper's companion function.
 */
package ru.galnelio.data_achievements.mapper.model

import javax.inject.Inject
import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.achievements.AchievementDb

class AchievementsModelMapper @Inject constructor(
    private val achievementFormatsModelMapper: AchievementFormatsModelMapper,
    achievementViewDataModelMapper: AchievementViewDataModelMapper,
) : Mapper<AchievementDb, Achievement> {
    override fun convert(data: AchievementDb): Achievement = with(data) {
        // localId is carried over here, while the DTO-to-entity mapper sets it to 0.
        Achievement(
            localId = localId,
            title = title,
            code = code,
            description = description,
            previewUuid = previewUuid,
            formats = achievementFormatsModelMapper.convert(formats),
            viewData = AchievementViewDataModelMapper.toModel(viewData)
        )
    }
}
