/*
 * Describes a cover source, which may be null, and whether it is video.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class SaveCover(
    @SerializedName("src") val src: String?,
    @SerializedName("isVideo") val isVideo: Boolean
)
