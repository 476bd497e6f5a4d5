package ru.galnelio.osnova.db.entities

import androidx.room.Entity

/**
 * A row of the old entity places cache; EntityPlaceDao only clears it.
 */
@Entity(tableName = "EntitiesPlaces", primaryKeys = ["type", "sort", "id", "entityId"])
data class EnityPlace(
    val type: String,
    val sort: String,
    val id: Long,
    val entityId: Long
)
