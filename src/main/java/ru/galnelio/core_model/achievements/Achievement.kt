/*
 * Immutable achievement value combining scalar fields with nested AchievementFormats and
 * AchievementViewData; equality compares all seven properties.
 */
package ru.galnelio.core_model.achievements

data class Achievement(
    val localId: Long,

    val title: String,

    val code: String,

    val description: String,

    val previewUuid: String,

    val formats: AchievementFormats,
    val viewData: AchievementViewData,
)
