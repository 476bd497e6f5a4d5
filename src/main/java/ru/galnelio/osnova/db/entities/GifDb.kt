/*
 * Room entity for one GIF row keyed by leonardoUuid; the index on dateLastUsedTimestamp lets
 * queries sort or filter by last use without scanning the table.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [
        Index(value = ["dateLastUsedTimestamp"]),
    ]
)
data class GifDb(
    @PrimaryKey
    val leonardoUuid: String,
    val tenorId: String?,
    val width: Int,
    val height: Int,
    val sourceUrl: String?,
    val previewUrl: String?,
    val dateLastUsedTimestamp: Long,
    val andropovBlob: String
)
