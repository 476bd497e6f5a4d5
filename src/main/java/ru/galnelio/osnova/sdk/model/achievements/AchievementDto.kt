/*
 * Holds one achievement parsed by Gson from JSON and lets Android pass it through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order, with the
 * nested formats and view data written inline after the four strings.
 */
package ru.galnelio.osnova.sdk.model.achievements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AchievementDto(
        @SerializedName("title")
        val title: String,

        @SerializedName("code")
        val code: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("previewUuid")
        val previewUuid: String,

        @SerializedName("formats")
        val formats: AchievementFormatsDto,

        @SerializedName("viewData")
        val viewData: AchievementViewDataDto
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Nested objects are written without a class marker, so reading them back depends only on
     * their position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(code)
        writeString(description)
        writeString(previewUuid)
        formats.writeToParcel(parcel, flags)
        viewData.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AchievementDto> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads in write order; each !! throws if a null string sits at that position.
                AchievementDto(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        AchievementFormatsDto.CREATOR.createFromParcel(parcel),
                        AchievementViewDataDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AchievementDto>(size)
        }
    }
}
