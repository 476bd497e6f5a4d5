/*
 * Room table Topic keyed by localId; remoteId and imageUrl live in columns id and avatarUrl, so
 * column id is not the key.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "Topic"
)
data class TopicDb(
    @PrimaryKey
    val localId: Long,
    @ColumnInfo(name = "id")
    val remoteId: Long,
    val label: String,
    @ColumnInfo(name = "avatarUrl")
    val imageUrl: String?
)
