package ru.galnelio.domain_achievements.model

/** General achievements exist once; user achievements are the copies users received. */
enum class AchievementType { General, User }
