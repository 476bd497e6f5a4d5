package ru.galnelio.core_utils.mapper

import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb
import ru.galnelio.osnova.mapper.achievements.AchievementFormatsDbMapper
import ru.galnelio.osnova.mapper.achievements.AchievementViewDataDbMapper
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

interface MapperIndexed<T, R> {
    /**
     * order stores each item's index in the input list, so saved achievements keep the list order.
     * formats and viewData are converted by their own mappers.
     */
    fun mapAllIndexed(list: List<UserAchievementDto>): ArrayList<UserAchievementDb> {
        val result = ArrayList<UserAchievementDb>(list.size)

        list.forEachIndexed { index, e ->
            val achievementDb = UserAchievementDb(
                id = e.id,
                userId = e.userId,
                title = e.title,
                // A zero count is stored as absent
                count = if (e.count != 0) e.count else null,
                code = e.code,
                description = e.description,
                previewUuid = e.previewUuid,
                shareImage = e.shareImage,
                formats = AchievementFormatsDbMapper.toDbEmbed(e.formats),
                viewData = AchievementViewDataDbMapper.toDbEmbed(e.viewData),
                order = index
            )
            result.add(achievementDb)
        }
        return result
    }
}
