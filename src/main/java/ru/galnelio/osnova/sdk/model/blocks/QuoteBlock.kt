/*
 * A Gson-mapped quote block; because every property has a default, Gson can leave fields missing
 * from the JSON at empty text, small size and default type.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class QuoteBlock(
    @SerializedName("subline1")
    val subline1: String = "",
    @SerializedName("text")
    val text: String = "",
    @SerializedName("text_size")
    val textSize: String = TEXT_SIZE_SMALL,
    @SerializedName("type")
    val type: String = TYPE_DEFAULT
) {
    /**
     * These are the expected string values for type and textSize, but nothing here checks them.
     */
    companion object {
        const val TYPE_DEFAULT = "default"
        const val TYPE_QUOTE = "quote"

        const val TEXT_SIZE_SMALL = "small"
        const val TEXT_SIZE_MEDIUM = "medium"
        const val TEXT_SIZE_BIG = "big"
    }
}
