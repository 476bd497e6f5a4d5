/*
 * Holds a String contentColor and seven Double layout values; none are nullable, so all must be
 * supplied.
 */
package ru.galnelio.core_model.achievements

data class AchievementViewData(
    val contentColor: String,
    val textMaxWidth: Double,
    val textX: Double,
    val textY: Double,
    val logoX: Double,
    val logoY: Double,
    val logoXNoText: Double,
    val logoYNoText: Double,
)
