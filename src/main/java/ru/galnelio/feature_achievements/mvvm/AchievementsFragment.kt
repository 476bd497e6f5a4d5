package ru.galnelio.feature_achievements.mvvm

/**
 * The achievements screen (the navigation graph's `achievements`). Its Compose screens (list, new
 * achievement, viewer) are not in the build yet; until they are, it shows nothing.
 */
class AchievementsFragment : Hilt_AchievementsFragment()
