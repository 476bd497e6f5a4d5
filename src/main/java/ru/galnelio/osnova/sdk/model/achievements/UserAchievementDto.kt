/*
 * Holds an achievement as awarded to a user, adding id, userId, count and shareImage to the
 * AchievementDto fields, and parcels it for Android. Its write order mixes primitives, strings and
 * two nested DTOs, and createFromParcel must consume them in exactly that sequence.
 */
package ru.galnelio.osnova.sdk.model.achievements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserAchievementDto(
        @SerializedName("id")
        val id: Long,

        @SerializedName("userId")
        val userId: Long,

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

        @SerializedName("count")
        val count: Int,

        @SerializedName("shareImage")
        val shareImage: String,

        @SerializedName("viewData")
        val viewData: AchievementViewDataDto
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Sequence: two longs, four strings, the formats block, the int count, the shareImage string,
     * then the view data block.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeLong(userId)
        writeString(title)
        writeString(code)
        writeString(description)
        writeString(previewUuid)
        // Formats is written mid-stream, so its two strings sit between previewUuid and count; the
        // reader calls AchievementFormatsDto.CREATOR at the same point.
        formats.writeToParcel(parcel, flags)
        writeInt(count)
        writeString(shareImage)
        viewData.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UserAchievementDto> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Mirrors writeToParcel exactly; reading count before formats would misread the
                // data and shift every later field.
                UserAchievementDto(
                        readLong(),
                        readLong(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        AchievementFormatsDto.CREATOR.createFromParcel(parcel),
                        readInt(),
                        readString()!!,
                        AchievementViewDataDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<UserAchievementDto>(size)
        }
    }
}
