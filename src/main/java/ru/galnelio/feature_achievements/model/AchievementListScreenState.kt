package ru.galnelio.feature_achievements.model

/** Idle until the count is known, then placeholders while loading, the list, or empty. */
sealed interface AchievementListScreenState {
    data object Idle : AchievementListScreenState
    data object Empty : AchievementListScreenState
    data class Loading(val placeholderCount: Int) : AchievementListScreenState
    data class Data(val achievements: List<AchievementUi>) : AchievementListScreenState
}
