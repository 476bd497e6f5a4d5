package ru.galnelio.feature_achievements.model

/** One achievement of the list; [stableId] stays the same across reloads of it. */
data class AchievementUi(
    val id: Long,
    val stableId: String,
    val url: String,
    val count: Int?,
    val description: String,
)
