/*
 * Holds layout values for an achievement: a content color string and seven doubles for text width
 * and the text and logo positions, including separate NoText logo coordinates. Its parent DTOs
 * parcel it inline, so its write and read sequences must stay aligned field for field.
 */
package ru.galnelio.osnova.sdk.model.achievements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AchievementViewDataDto(
        @SerializedName("contentColor")
        val contentColor: String,

        @SerializedName("textMaxWidth")
        val textMaxWidth: Double,

        @SerializedName("textX")
        val textX: Double,

        @SerializedName("textY")
        val textY: Double,

        @SerializedName("logoX")
        val logoX: Double,

        @SerializedName("logoY")
        val logoY: Double,

        @SerializedName("logoXNoText")
        val logoXNoText: Double,

        @SerializedName("logoYNoText")
        val logoYNoText: Double
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes one string followed by seven doubles; adding, removing or reordering a call shifts
     * every later read, both here and in the parent that keeps reading after this block.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(contentColor)
        writeDouble(textMaxWidth)
        writeDouble(textX)
        writeDouble(textY)
        writeDouble(logoX)
        writeDouble(logoY)
        writeDouble(logoXNoText)
        writeDouble(logoYNoText)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AchievementViewDataDto> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Only the first value is a string, so only it needs the !! check.
                AchievementViewDataDto(
                        readString()!!,
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AchievementViewDataDto>(size)
        }
    }
}
