/*
 * Deprecated Gson target holding a block's "title" and "text" strings, both with default values.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

@Deprecated("")
data class WarningBlock(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("text")
    val text: String = ""
)
