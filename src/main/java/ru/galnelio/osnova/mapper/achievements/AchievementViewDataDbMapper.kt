/*
 * Converts achievement view layout data between the API DTO and its database embed in both
 * directions, copying the content color, the text maximum width, and the text and logo positions
 * field by field.
 */
package ru.galnelio.osnova.mapper.achievements

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed
import ru.galnelio.osnova.sdk.model.achievements.AchievementViewDataDto

class AchievementViewDataDbMapper @Inject constructor() : MapperRevert<AchievementViewDataDto, AchievementViewDataDbEmbed> {
	override fun convert(data: AchievementViewDataDto) = AchievementViewDataDbEmbed(
		contentColor = data.contentColor,
		textMaxWidth = data.textMaxWidth,
		textX = data.textX,
		textY = data.textY,
		logoX = data.logoX,
		logoY = data.logoY,
		logoXNoText = data.logoXNoText,
		logoYNoText = data.logoYNoText,
	)

	/**
	 * convertBack mirrors convert field for field, so a DTO converted to the embed and back keeps
	 * equal values.
	 */
	override fun convertBack(data: AchievementViewDataDbEmbed) = AchievementViewDataDto(
		contentColor = data.contentColor,
		textMaxWidth = data.textMaxWidth,
		textX = data.textX,
		textY = data.textY,
		logoX = data.logoX,
		logoY = data.logoY,
		logoXNoText = data.logoXNoText,
		logoYNoText = data.logoYNoText,
	)
}
