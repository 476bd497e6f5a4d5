/*
 * Maps a JSON object whose badges array lists badge assets, and makes both levels Parcelable for
 * Android.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeAssetsDto(
        @SerializedName("badges")
        val badges: List<BadgeAsset>
): Parcelable {
    /**
     * Only animatedUuid is nullable, so a badge may arrive with a static asset but no animated
     * one.
     */
    @Parcelize
    data class BadgeAsset(
            @SerializedName("id")
            val id: String,
            @SerializedName("type")
            val type: String,
            @SerializedName("staticUuid")
            val staticUuid: String,
            @SerializedName("animatedUuid")
            val animatedUuid: String?
    ): Parcelable
}
