/*
 * Room entity for the bookmarks table, whose rows are keyed by bid plus date.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.Entity

@Entity(
	tableName = "bookmarks",
	primaryKeys = ["bid", "date"]
)
data class DBBookmark(
	val bid: Long,
	val id: Long?,
	val type: String?,
	val date: Long,
	val inAppTagName: String
)
