/*
 * Wraps the object under the "yamusic" key, parsed as a UniversalBlock type-and-data pair.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class YaMusicBlock(
    @SerializedName("yamusic")
    val yaMusic: UniversalBlock
)
