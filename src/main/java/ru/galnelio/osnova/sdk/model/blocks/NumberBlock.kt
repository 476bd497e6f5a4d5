/*
 * Gson-mapped block pairing a title with a number kept as text.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class NumberBlock(
    @SerializedName("title") val title: String = "",
    @SerializedName("number") val number: String = ""
)
