package ru.galnelio.feature_achievements.mvvm

/** The achievements screen's navigation routes, in the order of `AchievementDestinations`' screens. */
object Screen {
    enum class Destination(val route: String) {
        ACHIEVEMENT_LIST("achievement_list?userId={userId}"),
        ACHIEVEMENT_VIEWER("achievement_viewer/{achievementId}/{achievementType}"),
        NEW_ACHIEVEMENT("new_achievement/{achievementId}"),
    }
}
