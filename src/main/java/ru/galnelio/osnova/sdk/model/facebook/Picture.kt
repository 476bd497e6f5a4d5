/*
 * Maps nested JSON data.url; both levels are nullable, so reading the url needs safe calls.
 */
package ru.galnelio.osnova.sdk.model.facebook

import com.google.gson.annotations.SerializedName

data class Picture (
    @SerializedName("data")
        val data: Data? = null
) {
    data class Data(
        @SerializedName("url")
            val url: String? = null
    )
}
