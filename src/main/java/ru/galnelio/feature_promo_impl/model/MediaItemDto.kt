/*
 * Gson-mapped, parcelable media item: an outer type tag wraps a MediaDto with its own type, an
 * optional color, a uuid and numeric height and width.
 */
package ru.galnelio.feature_promo_impl.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaItemDto(
    @SerializedName("data") val data: MediaDto,
    @SerializedName("type") val type: String,
) : Parcelable {
    @Parcelize
    data class MediaDto(
        @SerializedName("type") val type: String,
        @SerializedName("color") val color: String?,
        @SerializedName("uuid") val uuid: String,
        @SerializedName("height") val height: Number,
        @SerializedName("width") val width: Number,
    ) : Parcelable
}
