/*
 * One page of EntryV2 items read from the news key, with lastId typed as a general Number.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.EntryV2

data class News(
        @SerializedName("news")
        val news: List<EntryV2>,
        @SerializedName("lastId")
        val lastId: Number
)
