/*
 * Defines the JSON that AddGifModelMapper writes for an Andropov GIF: a top-level type plus a
 * nested data object, with key names fixed by SerializedName.
 */
package ru.galnelio.data_gif.model

import com.google.gson.annotations.SerializedName

data class AddGifAndropovDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: Data,
) {
    /**
     * Nested payload. bitrate and size are its only nullable fields.
     */
    data class Data(
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("color")
        val color: String,
        @SerializedName("bitrate")
        val bitrate: Long?,
        @SerializedName("size")
        val size: Long?
    )
}
