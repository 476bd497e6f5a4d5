/*
 * Colour and text or logo placement values for an achievement, stored as one column per field when
 * embedded.
 */
package ru.galnelio.osnova.db.entities.achievements

data class AchievementViewDataDbEmbed(
    val contentColor: String,
    val textMaxWidth: Double,
    val textX: Double,
    val textY: Double,
    val logoX: Double,
    val logoY: Double,
    val logoXNoText: Double,
    val logoYNoText: Double
)
