/*
 * The three lists of achievements the list screen can show.
 */
package ru.galnelio.feature_achievements.model

enum class AchievementListScreenType { ALL_ACHIEVEMENTS, MY_ACHIEVEMENTS, OTHER_USER_ACHIEVEMENTS }
