/*
 * Gson model for a list of consolidated items together with cursor, last id, last sorting value
 * and excluded ids.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Timeline(
    @SerializedName("items") val items: List<ConsolidatedItem> = emptyList(),
    @SerializedName("cursor") val cursor: String? = null,
    @SerializedName("lastId") val lastId: Int? = null,
    @SerializedName("lastSortingValue") var lastSortingValue: Double? = null,
    @SerializedName("excludeIds") var excludeIds: List<Int>? = null
) {
    companion object {
        /**
         * A getter, so each read builds a new instance.
         */
        val EMPTY get() = Timeline()
    }
}
