package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so an absent subsiteName arrives as null.
 */
data class Repost(
    @SerializedName("result")
    val result: Boolean,
    @SerializedName("count")
    val count: Int,
    @SerializedName("mine_count")
    val mineCount: Int,
    @SerializedName("subsite_name")
    val subsiteName: String
)
