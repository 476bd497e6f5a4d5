/*
 * Gson target for a block whose "text" key may be absent or null.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class TextBlock(
    @SerializedName("text")
    val text: String?
)
