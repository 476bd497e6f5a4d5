/*
 * Holds the optional user, post id and stat group for a hit request, mapped by Gson and passed as
 * a Parcelable. Nullable strings go straight through writeString, but the nullable Long gets an
 * int presence marker so the reader knows whether a long follows.
 */
package ru.galnelio.osnova.sdk.model.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HitRequestAnalyticsDto(
    @SerializedName("user") private val user: String?,
    @SerializedName("postId") private val postId: Long?,
    @SerializedName("statGroup") private val statGroup: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user)
        // Presence flag followed by the value
        if (postId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(postId)
        }
        parcel.writeString(statGroup)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HitRequestAnalyticsDto> {
            override fun createFromParcel(parcel: Parcel): HitRequestAnalyticsDto {
                return HitRequestAnalyticsDto(parcel)
            }

            override fun newArray(size: Int): Array<HitRequestAnalyticsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
