package ru.galnelio.osnova.db.entities

import androidx.room.Entity

/**
 * A row of the old post blocks (v2) cache; PostBlocksV2Dao only clears it.
 */
@Entity(tableName = "PostBlocksV2", primaryKeys = ["postKey", "blockKey"])
data class PostEntryBlockV2(
    val postKey: Long,
    val blockKey: Long
)
