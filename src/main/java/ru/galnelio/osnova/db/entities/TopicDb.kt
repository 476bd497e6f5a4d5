package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "topics"
)
/**
 * localId is the key, and id is not unique, so several rows may share it.
 */
data class TopicDb(
    @PrimaryKey
    val localId: Long,
    val id: Long,
    val label: String,
    val imageUrl: String?
)
