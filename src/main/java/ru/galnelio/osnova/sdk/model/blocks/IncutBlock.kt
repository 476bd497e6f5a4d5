/*
 * Holds an incut block's text with its size and alignment as Gson-mapped strings. When the JSON
 * omits size or alignment, they default to big text aligned left.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class IncutBlock(
    @SerializedName("text")
    var text: String = "",
    @SerializedName("text_size")
    var textSize: String = TEXT_SIZE_BIG,
    @SerializedName("type")
    var type: String = TYPE_LEFT
) {
    companion object {
        const val TEXT_SIZE_BIG = "big"
        const val TEXT_SIZE_MEDIUM = "medium"
        const val TEXT_SIZE_SMALL = "small"

        const val TYPE_CENTERED = "centered"
        const val TYPE_LEFT = "left"
    }
}
