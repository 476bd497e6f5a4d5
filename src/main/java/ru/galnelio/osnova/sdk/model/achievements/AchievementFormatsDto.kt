/*
 * Holds two format strings for an achievement, read from JSON by Gson. AchievementDto and
 * UserAchievementDto carry it across Parcels by calling its writeToParcel and CREATOR directly.
 */
package ru.galnelio.osnova.sdk.model.achievements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AchievementFormatsDto(
        @SerializedName("glb")
        val glb: String,

        @SerializedName("usdz")
        val usdz: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(glb)
        writeString(usdz)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AchievementFormatsDto> {
            // Reads glb then usdz, matching the write order; a null string throws at the !!.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                AchievementFormatsDto(
                        readString()!!,
                        readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AchievementFormatsDto>(size)
        }
    }
}
