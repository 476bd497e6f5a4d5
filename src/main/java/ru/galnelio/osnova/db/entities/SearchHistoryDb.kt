package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistoryDb(
    @PrimaryKey
    val id: Int,
    val text: String,
    val lastUsedTime: Long,
)
