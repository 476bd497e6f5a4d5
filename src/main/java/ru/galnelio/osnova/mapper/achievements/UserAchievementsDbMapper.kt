package ru.galnelio.osnova.mapper.achievements

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.MapperIndexed
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

class UserAchievementsDbMapper @Inject constructor(
    private val achievementFormatsModelMapper: AchievementFormatsDbMapper,
    private val achievementViewDataDbMapper: AchievementViewDataDbMapper
) : MapperIndexed<UserAchievementDto, UserAchievementDb> {
    /**
     * sortIndex stores each item's index in the input list, so saved achievements keep the list order.
     * formats and viewData are converted by their own mappers.
     */
    override fun convert(index: Int, e: UserAchievementDto): UserAchievementDb {
        val achievementDb = UserAchievementDb(
            achievementId = e.id,
            userId = e.userId,
            title = e.title,
            // A zero count is stored as absent
            count = if (e.count != 0) e.count else null,
            code = e.code,
            description = e.description,
            previewUuid = e.previewUuid,
            shareImage = e.shareImage,
            formats = achievementFormatsModelMapper.convert(e.formats),
            viewData = achievementViewDataDbMapper.convert(e.viewData),
            sortIndex = index
        )
        return achievementDb
    }
}
