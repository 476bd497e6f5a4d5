/*
 * Converts stored achievement view data (content colour, text and logo placement, with and without
 * text) into the domain model, copying each field unchanged.
 */
package ru.galnelio.data_achievements.mapper.model

import javax.inject.Inject
import ru.galnelio.core_model.achievements.AchievementViewData
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed

class AchievementViewDataModelMapper @Inject constructor() :
    Mapper<AchievementViewDataDbEmbed, AchievementViewData> {
    /**
     * The conversion lives in the companion, so callers can use it without an injected instance.
     */
    companion object {
        fun toModel(data: AchievementViewDataDbEmbed) = with(data) {
            AchievementViewData(
                contentColor = contentColor,
                textMaxWidth = textMaxWidth,
                textX = textX,
                textY = textY,
                logoX = logoX,
                logoY = logoY,
                logoXNoText = logoXNoText,
                logoYNoText = logoYNoText
            )
        }
    }

    /**
     * Delegates to the companion, so both paths give the same result.
     */
    override fun convert(data: AchievementViewDataDbEmbed) = toModel(data)
}
