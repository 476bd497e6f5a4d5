/*
 * Wraps a single hit identifier as a Gson-mapped Parcelable value that writes and reads just that
 * one string.
 */
package ru.galnelio.osnova.sdk.model.analytics

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HitAnalyticsDto(
    @SerializedName("hitId") val hitId: String
) : Parcelable {
    /**
     * The non-null assertion holds because writeToParcel always stores hitId, which the property
     * type keeps non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hitId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HitAnalyticsDto> {
            override fun createFromParcel(parcel: Parcel): HitAnalyticsDto {
                return HitAnalyticsDto(parcel)
            }

            override fun newArray(size: Int): Array<HitAnalyticsDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
