/*
 * Carries one feed-island analytics record that Gson maps from JSON by its SerializedName keys and
 * that Android components pass around as a Parcelable. The Parcel constructor reads the fields in
 * the order writeToParcel writes them, with feed first. It goes through a private constructor
 * whose parameters start with feed, so the parcel order and that constructor must change together.
 */
package ru.galnelio.osnova.sdk.model.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedIslandAnalyticsDto(
    @SerializedName("index") private val index: Number,
    @SerializedName("contentId") private val contentId: Number,
    @SerializedName("feed") private val feed: String,
    @SerializedName("statGroup") private val statGroup: String?,
    @SerializedName("hitId") private val hitId: String?
) : Parcelable {
    // Parcel layout is feed, index, contentId, statGroup, hitId
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as Number,
        parcel.readSerializable() as Number,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Only moves feed from first to third position and forwards to the primary constructor, so the
     * Parcel constructor can pass values in parcel order.
     */
    private constructor(
        feed: String,
        index: Number,
        contentId: Number,
        statGroup: String?,
        hitId: String?
    ) : this(index, contentId, feed, statGroup, hitId)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feed)
        // The Number is written as a Serializable object, so its boxed type, such as Integer or
        // Double, comes back unchanged.
        parcel.writeSerializable(index)
        parcel.writeSerializable(contentId)
        parcel.writeString(statGroup)
        parcel.writeString(hitId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Folds the fields in feed-first order with multiplier 31, and a null statGroup or hitId adds
     * 0, so a record whose two optional fields are null hashes only its first three fields.
     */
    override fun hashCode(): Int {
        var result = feed.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + (statGroup?.hashCode() ?: 0)
        result = 31 * result + (hitId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedIslandAnalyticsDto(feed=$feed, index=$index, contentId=$contentId, statGroup=$statGroup, hitId=$hitId)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedIslandAnalyticsDto> {
            override fun createFromParcel(parcel: Parcel): FeedIslandAnalyticsDto {
                return FeedIslandAnalyticsDto(parcel)
            }

            override fun newArray(size: Int): Array<FeedIslandAnalyticsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
