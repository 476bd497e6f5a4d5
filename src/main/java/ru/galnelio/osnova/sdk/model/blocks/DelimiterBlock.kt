/*
 * Gson model of a delimiter block, and a missing "type" key leaves it at TYPE_DEFAULT.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class DelimiterBlock(
    @SerializedName("type")
    val type: String = TYPE_DEFAULT
) {
    companion object {
        const val TYPE_DEFAULT = "default"
    }
}
