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
) {
    /** Whether the repost was made in the blog named [blogName] (the user's own), the blog the answer names. */
    fun isRepostCreatedInBlog(blogName: String?) = result && blogName != null && subsiteName == blogName

    /** Whether the repost was taken out of the blog named [blogName] (the user's own). */
    fun isRepostRemovedFromBlog(blogName: String?) = result && blogName != null && subsiteName == blogName
}
