/*
 * Holds one media attachment read from JSON by Gson and passed between Android components as a
 * Parcel. The URL getters strip size suffixes on read and leave the stored values unchanged.
 * writeToParcel writes each nullable Int or Double as a presence flag followed by the value, and
 * CREATOR must read the fields back in exactly that order.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialMedium(@SerializedName("type") var type: Int? = null,
                        @SerializedName("videoType") var videoType: Int = VIDEO_TYPE_NONE,
                        @SerializedName("thumbnail_url") private var thumbnailUrl: String? = null,
                        @SerializedName("media_url") private var mediaUrl: String? = null,
                        @SerializedName("thumbnail_width") var thumbnailWidth: Int? = null,
                        @SerializedName("thumbnail_height") var thumbnailHeight: Int? = null,
                        @SerializedName("ratio") var ratio: Double? = null,
                        var mediaType: String? = null) : Parcelable {
    companion object {
        const val VIDEO_TYPE_MP4 = 0
        const val VIDEO_TYPE_NONE = -1
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<SocialMedium> {
            // Nullable values are preceded by a presence flag (0 = null)
            override fun createFromParcel(parcel: Parcel) = SocialMedium(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<SocialMedium>(size)
        }
    }

    /**
     * Removes ":orig" wherever it occurs, so "a.jpg:orig" becomes "a.jpg"; a null mediaUrl stays
     * null.
     */
    val getMediaUrl: String?
        get() = mediaUrl?.replace(":orig", "")

    val getThumbnailUrl: String?
        get() = thumbnailUrl?.replace(":medium", "")

    val thumbnailSource: String
        get() = thumbnailUrl?.replace(":medium", "")?.replace(":orig", "") ?: "http://null"

    /**
     * The setter is needed because the backing property is private; the raw URL is stored, and
     * suffixes are removed only when it is read.
     */
    fun setThumbnailUrl(thumbnailUrl: String) {
        this.thumbnailUrl = thumbnailUrl
    }

    fun setMediaUrl(mediaUrl: String) {
        this.mediaUrl = mediaUrl
    }

    /**
     * Prints the raw stored URLs, suffixes included.
     */
    override fun toString(): String
            = "SocialMedium(type=$type, videoType=$videoType, thumbnailUrl=$thumbnailUrl, mediaUrl=$mediaUrl, " +
            "thumbnailWidth=$thumbnailWidth, thumbnailHeight=$thumbnailHeight, ratio=$ratio, mediaType=$mediaType)"

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A local copy allows a smart cast to Int, which a mutable property does not allow.
        val type = type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        // videoType is non-null, so it is written without a flag; strings go through writeString,
        // which records null on its own.
        parcel.writeInt(videoType)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(mediaUrl)
        val thumbnailWidth = thumbnailWidth
        if (thumbnailWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(thumbnailWidth)
        }
        val thumbnailHeight = thumbnailHeight
        if (thumbnailHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(thumbnailHeight)
        }
        val ratio = ratio
        if (ratio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(ratio)
        }
        parcel.writeString(mediaType)
    }
}
