/*
 * Two format strings, glb and usdz, stored as columns wherever embedded.
 */
package ru.galnelio.osnova.db.entities.achievements

data class AchievementFormatsDbEmbed(
    val glb: String,
    val usdz: String
)
