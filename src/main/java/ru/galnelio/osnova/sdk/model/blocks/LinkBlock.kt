/*
 * Gson-mapped block carrying a single link attachment, which may be null.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Attach

data class LinkBlock(
    @SerializedName("link") val link: Attach?
)
