/*
 * Gson model of a button block whose label, link and colors may each be absent.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class ButtonBlock(
    @SerializedName("text")
    val text: String?,

    @SerializedName("url")
    val url: String?,

    @SerializedName("textColor")
    val textColor: String?,

    @SerializedName("backgroundColor")
    val backgroundColor: String?
)
