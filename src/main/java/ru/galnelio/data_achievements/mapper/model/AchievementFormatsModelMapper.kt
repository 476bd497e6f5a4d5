/*
 * Copies the glb and usdz fields of the stored formats embed into the domain formats model, one to
 * one.
 */
package ru.galnelio.data_achievements.mapper.model

import javax.inject.Inject
import ru.galnelio.core_model.achievements.AchievementFormats
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed

class AchievementFormatsModelMapper @Inject constructor() :
    Mapper<AchievementFormatsDbEmbed, AchievementFormats> {
    /**
     * The class has no fields, so one instance can be shared.
     */
    override fun convert(data: AchievementFormatsDbEmbed): AchievementFormats = with(data) {
        AchievementFormats(
            glb = glb,
            usdz = usdz
        )
    }
}
