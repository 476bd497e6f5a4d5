package ru.galnelio.osnova.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the old subsites (v2) cache; SubsitesV2Dao only clears it.
 */
@Entity(tableName = "SubsitesV2")
data class SubsiteV2(
    @PrimaryKey
    val id: Long
)
