/*
 * Gson model of a search response with an optional message and a result block. The block holds the
 * matched entries, the matched subsites grouped into users, sections and companies, and a lastId.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SearchV2Result : Serializable {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("result")
    var result: SearchResultContent? = null

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor. Gson can then keep
     * the empty-list defaults for keys that are absent.
     */
    data class SearchResultContent(
        @SerializedName("subsites")
        var subsites: SearchResultContentSubsites? = null,

        @SerializedName("contents")
        var contents: List<EntryV2> = listOf(),

        @SerializedName("lastId")
        var lastId: Int? = null
    )

    data class SearchResultContentSubsites(
        @SerializedName("users")
        var users: List<SubsiteV2> = listOf(),

        @SerializedName("sections")
        var sections: List<SubsiteV2> = listOf(),

        @SerializedName("companies")
        var companies: List<SubsiteV2> = listOf()
    )
}
