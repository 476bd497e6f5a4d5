/*
 * Parcelable Gson model of a GIF with an id and two formats, gif and tinygif. Each format has a
 * url and a list of dimensions taken from the dims key.
 */
package ru.galnelio.osnova.sdk.model.gif

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TenorGifItemDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("media_formats")
    val mediaFormats: MediaFormats
) : Parcelable {

    @Parcelize
    data class MediaFormats(
        @SerializedName("gif")
        val gif: Format,
        @SerializedName("tinygif")
        val tinyGif: Format
    ) : Parcelable {

        /**
         * dims is kept as a plain List of ints, so nothing here checks its size or order.
         */
        @Parcelize
        data class Format(
            @SerializedName("url")
            val url: String,
            @SerializedName("dims")
            val dimensions: List<Int>
        ) : Parcelable
    }
}
