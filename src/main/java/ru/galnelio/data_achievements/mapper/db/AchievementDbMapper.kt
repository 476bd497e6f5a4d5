/*
 * Turns an SDK achievement DTO into a database entity. Text fields and the preview id are copied
 * as they are. Nested formats and view data go through two injected sub-mappers. The resulting
 * entity always starts with a fixed local id.
 */
package ru.galnelio.data_achievements.mapper.db

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.mapper.achievements.AchievementFormatsDbMapper
import ru.galnelio.osnova.mapper.achievements.AchievementViewDataDbMapper
import ru.galnelio.osnova.sdk.model.achievements.AchievementDto

class AchievementDbMapper @Inject constructor(
    private val achievementFormatsModelMapper: AchievementFormatsDbMapper,
    private val achievementViewDataDbMapper: AchievementViewDataDbMapper,
) : Mapper<AchievementDto, AchievementDb> {
    override fun convert(data: AchievementDto): AchievementDb = with(data) {
        // Every converted entity gets localId 0L, whatever the input.
        AchievementDb(
            localId = 0L,
            title = title,
            code = code,
            description = description,
            previewUuid = previewUuid,
            formats = achievementFormatsModelMapper.convert(formats),
            viewData = achievementViewDataDbMapper.convert(viewData)
        )
    }
}
