/*
 * Pairs a hit identifier with a timestamp for a ping request, mapped by Gson and carried as a
 * Parcelable. The Parcel constructor reads the string and then the long, in the order
 * writeToParcel writes them.
 */
package ru.galnelio.osnova.sdk.model.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PingRequestAnalyticsDto(
    @SerializedName("hitId") private val hitId: String,
    @SerializedName("timestamp") private val timestamp: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hitId)
        // Written as a primitive long with no presence marker, so it must be read back with
        // readLong right after the string.
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PingRequestAnalyticsDto> {
            override fun createFromParcel(parcel: Parcel): PingRequestAnalyticsDto {
                return PingRequestAnalyticsDto(parcel)
            }

            override fun newArray(size: Int): Array<PingRequestAnalyticsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
