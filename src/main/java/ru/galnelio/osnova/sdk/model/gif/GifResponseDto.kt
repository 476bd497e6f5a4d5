/*
 * Parcelable Gson model holding a list of GifItemDto and a nullable cursor string.
 */
package ru.galnelio.osnova.sdk.model.gif

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GifResponseDto(
    @SerializedName("items")
    val items: List<GifItemDto>,
    @SerializedName("cursor")
    val cursor: String?
) : Parcelable
