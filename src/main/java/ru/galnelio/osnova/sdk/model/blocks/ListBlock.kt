/*
 * Gson-mapped list block: string items plus a type code meant to be OL or UL.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class ListBlock(
    @SerializedName("items") val items: List<String> = listOf(),
    @SerializedName("type") val type: String = ""
) {
    companion object {
        /**
         * Ordered list
         */
        const val TYPE_LIST = "OL"

        /**
         * Unordered list (dots)
         */
        const val TYPE_DOTS = "UL"
    }
}
