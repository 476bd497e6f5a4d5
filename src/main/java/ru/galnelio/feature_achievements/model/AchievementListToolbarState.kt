package ru.galnelio.feature_achievements.model

/** The list toolbar: which list is shown and where its end button leads. */
data class AchievementListToolbarState(
    val currentPage: AchievementListScreenType,
    val endButtonType: EndButtonType,
) {
    enum class EndButtonType { GO_TO_PROFILE, GO_TO_GLOBAL_LIST, GONE }
}
