/*
 * Room entity for one attachment, with optional thumb, video, movie, link and social blocks
 * embedded as columns.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.Embedded
import androidx.room.Entity

import ru.galnelio.osnova.db.Embeds

/**
 * The four key fields form one composite key; only the thumb embed prefixes its columns.
 */
@Entity(
	primaryKeys = ["mId", "entryId", "commentId", "id"]
)
data class DBAttach(
	var mId: String = "",
	var entryId: Int = 0,
	var commentId: Long = 0,
	var id: Long = 0,
	val type: String? = null,
	@Embedded(prefix = "thumb_")
	val thumb: Embeds.DBThumb? = null,
	@Embedded
	val video: Embeds.DBBlockVideo? = null,
	@Embedded
	val movie: Embeds.DBBlockMovie? = null,
	@Embedded
	val link: Embeds.DBBlockLink? = null,
	@Embedded
	val social: Embeds.DBBlockSocial? = null,
	var inAppTagName: String = "",
	val inAppSaveForever: Boolean = false,
	var entityHash: String = ""
)
