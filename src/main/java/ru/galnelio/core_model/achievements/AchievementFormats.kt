/*
 * Pairs the glb and usdz strings of an achievement; both are required.
 */
package ru.galnelio.core_model.achievements

data class AchievementFormats(
    val glb: String,
    val usdz: String,
)
