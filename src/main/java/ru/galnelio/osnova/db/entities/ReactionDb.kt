package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reaction by its id; the parent of ReactionCounterDb's reactionId.
 */
@Entity
data class ReactionDb(
    @PrimaryKey
    val reactionId: Int
)
