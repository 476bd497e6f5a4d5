/*
 * Gson model of a header block, with text and style both defaulting to empty strings.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class HeaderBlock(
    @SerializedName("text")
    val text: String = "",

    @SerializedName("style")
    val style: String = ""
)
