/*
 * Gson model of a feed item whose type string says how to read its raw data JSON, with optional
 * rank and statistics metadata.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ConsolidatedItem(
    @SerializedName("type")
    var type: String = "",

    @SerializedName("meta")
    val meta: Meta? = null,

    @SerializedName("data")
    var data: JsonElement? = null
) {
    data class Meta(
        @SerializedName("statGroup")
        val statGroup: String? = null,

        @SerializedName("popularComment")
        val popularComment: PopularCommentDto? = null,

        @SerializedName("rank")
        val rank: Int? = null,

        @SerializedName("prevRank")
        val prevRank: Int? = null
    )

    /**
     * Plain holder without Gson names for a list of entries plus a lastId value.
     */
    data class News(val news: List<EntryV2>, val lastId: Int)
}
