package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * The html template an entry's content is built into, cached by its version.
 */
data class EntryLayout(
    @SerializedName("version") val version: String? = null,
    @SerializedName("html") val html: String? = null
)
