/*
 * Gson-mapped gallery block: a list of titled images plus background and border display flags,
 * both off unless the JSON sets them.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.Attach

data class MediaListBlock(
    @SerializedName("items") val items: List<MediaBlock> = listOf(),
    @SerializedName("with_background") val withBackground: Boolean = false,
    @SerializedName("with_border") val withBorder: Boolean = false
) {
    /**
     * The title defaults to empty, but the image has no default.
     */
    data class MediaBlock(
        @SerializedName("title") val title: String = "",
        @SerializedName("image") val image: Attach
    )
}
