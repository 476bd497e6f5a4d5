/*
 * Parcelable Gson model of one GIF entry. The JSON key leonardoUuid maps to uuid, tenorId may be
 * null, and andropov is a nested AndropovDto.
 */
package ru.galnelio.osnova.sdk.model.gif

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

@Parcelize
data class GifItemDto(
    @SerializedName("leonardoUuid")
    val uuid: String,
    @SerializedName("tenorId")
    val tenorId: String?,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("dateLastUsedTimestamp")
    val dateLastUsedTimestamp: Long,
    @SerializedName("andropov")
    val andropov: AndropovDto
) : Parcelable
