/*
 * Holds the detail data for one achievement. GetAchievementUseCase fills userId only for user
 * achievements and code only for general ones.
 */
package ru.galnelio.domain_achievements.model

data class AchievementDetailedItem(
    val id: Long,
    val code: String?,
    val userId: Long?,
    val previewUuid: String,
    val title: String,
    val description: String,
    val glb: String,
    val type: AchievementType,
)
