package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reaction image by its Leonardo uuid; the parent of ReactionAssetDb's staticUuid and animatedUuid.
 */
@Entity
data class LeonardoImageDb(
    @PrimaryKey
    val leonardoUuid: String
)
