/*
 * Room table UserAchievement, one row per achievement per user, keyed by id plus userId; embedded
 * fields get prefixes, e.g. format_glb, view_data_textX.
 */
package ru.galnelio.osnova.db.entities.achievements

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

@Entity(
    tableName = "UserAchievement",
    primaryKeys = [
        "id", "userId"
    ]
)
data class UserAchievementDb(
    @ColumnInfo(name = "id")
    val achievementId: Long,
    val userId: Long,
    val title: String,
    val code: String,
    val description: String,
    val previewUuid: String,
    @Embedded(prefix = "format_")
    val formats: AchievementFormatsDbEmbed,
    val count: Int?,
    val shareImage: String,
    @Embedded(prefix = "view_data_")
    val viewData: AchievementViewDataDbEmbed,
    @ColumnInfo(index = true)
    val sortIndex: Int
) {
    /**
     * The copy keeps id and userId, so it still identifies the same row; the passed instance is
     * left unchanged.
     */
    companion object {
        /**
         * The same achievement with the given sortIndex.
         */
        fun withSortIndex(achievement: UserAchievementDb, sortIndex: Int) = achievement.copy(sortIndex = sortIndex)
    }
}
