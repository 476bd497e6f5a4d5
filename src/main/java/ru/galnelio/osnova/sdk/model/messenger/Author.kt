/*
 * Describes a messenger author as Gson maps it from JSON. Every field has a default, so missing
 * keys leave the strings and attachment null and both flags false.
 */
package ru.galnelio.osnova.sdk.model.messenger

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Attach

data class Author(
	@SerializedName("id") val id: String? = null,
	@SerializedName("title") val title: String? = null,
	@SerializedName("picture") val picture: String? = null,
	@SerializedName("pictureData") val pictureData: Attach? = null,
	@SerializedName("isVerified") val isVerified: Boolean = false,
	@SerializedName("isBanned") val isBanned: Boolean = false,
	@SerializedName("lastSeen") val lastSeen: String? = null
)
