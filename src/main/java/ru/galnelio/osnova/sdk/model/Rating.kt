/*
 * Holds a rating response deserialized by Gson: tabs, each split into categories of ranked items
 * that refer to subsites by subsiteId, alongside a list of those subsites. Each field takes its
 * JSON key from @SerializedName.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("tabs") val tabs: List<Tab>,
    @SerializedName("subsites") val subsites: List<SubsiteV2>,
) {
    data class Tab(
        @SerializedName("name") val name: String,
        @SerializedName("tag") val tag: String,
        @SerializedName("data") val categories: List<Category>
    ) {
        data class Category(
            @SerializedName("categoryName") val categoryName: String,
            @SerializedName("categoryId") val categoryId: String,
            @SerializedName("items") val items: List<Item>
        ) {
            data class Item(
                @SerializedName("subsiteId") val subsiteId: Int,
                @SerializedName("position") val position: Int,
                @SerializedName("state") val state: Int = 0,
                @SerializedName("rating") val rating: String
            )
        }
    }

    /**
     * Category key strings kept as compile-time constants.
     */
    companion object {
        const val CATEGORY_COMMENTATORS = "commentators"
        const val CATEGORY_BLOGS = "blogs"
        const val CATEGORY_DONATORS = "donators"
        const val CATEGORY_SUBSITES = "subsites"
    }
}
