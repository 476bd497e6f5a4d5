/*
 * Room table achievements keyed by localId; both embedded groups become unprefixed columns, so
 * their field names must not clash.
 */
package ru.galnelio.osnova.db.entities.achievements

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "achievements"
)
data class AchievementDb(
    @PrimaryKey
    val localId: Long,
    val code: String,
    val title: String,
    val description: String,
    val previewUuid: String,
    @Embedded
    val formats: AchievementFormatsDbEmbed,
    @Embedded
    val viewData: AchievementViewDataDbEmbed
)
