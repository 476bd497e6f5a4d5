/*
 * Room entity for the Badges table, keyed by id and type together.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.Entity

@Entity(
	tableName = "Badges",
	primaryKeys = ["id", "type"]
)
data class DBBadge(
	val id: String,
	val type: String,
	val staticUuid: String,
	val animatedUuid: String?
)
