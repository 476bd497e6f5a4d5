/*
 * Summary of one achievement for a list, with an optional count and its type.
 */
package ru.galnelio.domain_achievements.model

data class AchievementItem(
    val id: Long,
    val code: String?,
    val previewUuid: String,
    val title: String,
    val count: Int?,
    val type: AchievementType,
)
