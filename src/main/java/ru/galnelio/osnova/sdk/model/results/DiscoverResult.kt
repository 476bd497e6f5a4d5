package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.SubsiteV2

/**
 * The legacy discovery page: its sections of subsites; an absent section stays null.
 */
data class DiscoverResult(
    @SerializedName("items") val items: Items? = null
) {
    data class Items(
        @SerializedName("forced") val forced: List<SubsiteV2>? = null,
        @SerializedName("rating") val rating: List<SubsiteV2>? = null,
        @SerializedName("blogs") val blogs: List<SubsiteV2>? = null,
        @SerializedName("sections") val sections: List<SubsiteV2>? = null,
        @SerializedName("companies") val companies: List<SubsiteV2>? = null
    )
}
