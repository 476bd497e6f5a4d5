/*
 * Room table SearchHistory storing a searched text and its lastUsedTime; searchHistoryId maps to
 * column id.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SearchHistory")
data class SearchHistoryDb(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val searchHistoryId: Int,
    val text: String,
    val lastUsedTime: Long,
)
