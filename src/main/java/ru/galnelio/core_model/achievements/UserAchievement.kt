/*
 * A user's achievement with ten properties; count is the only nullable one, and equality compares
 * all of them.
 */
package ru.galnelio.core_model.achievements

data class UserAchievement(
    val id: Long,
    val userId: Long,
    val title: String,
    val code: String,
    val description: String,
    val previewUuid: String,
    val formats: AchievementFormats,
    val count: Int?,
    val shareImage: String,
    val viewData: AchievementViewData
)
