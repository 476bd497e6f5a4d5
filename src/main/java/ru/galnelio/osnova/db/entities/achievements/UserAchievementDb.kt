package ru.galnelio.osnova.db.entities.achievements

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

/**
 * One row per achievement id per user, so the same id may appear once for each of many users.
 */
@Entity(
    tableName = "userAchievements",
    primaryKeys = [
        "id", "userId"
    ]
)
data class UserAchievementDb(
    val id: Long,
    val userId: Long,
    val title: String,
    val code: String,
    val description: String,
    val previewUuid: String,
    @Embedded
    val formats: AchievementFormatsDbEmbed,
    val count: Int?,
    val shareImage: String,
    @Embedded
    val viewData: AchievementViewDataDbEmbed,
    @ColumnInfo(index = true)
    val sortIndex: Int
)
