package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the old Posts cache; PostDao only clears it.
 */
@Entity(tableName = "Posts")
data class Post(
    @PrimaryKey
    val id: Long
)
