/*
 * Copies the glb and usdz values of an achievement formats DTO one to one into its database embed.
 */
package ru.galnelio.osnova.mapper.achievements

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.sdk.model.achievements.AchievementFormatsDto

class AchievementFormatsDbMapper @Inject constructor() : Mapper<AchievementFormatsDto, AchievementFormatsDbEmbed> {
	/**
	 * Nothing is defaulted or transformed here.
	 */
	override fun convert(data: AchievementFormatsDto) = AchievementFormatsDbEmbed(
		glb = data.glb,
		usdz = data.usdz,
	)
}
