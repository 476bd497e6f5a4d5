/*
 * Wraps a single user name read from JSON and makes it Parcelable, writing one string and reading
 * it back.
 */
package ru.galnelio.osnova.sdk.model.achievements

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key is userName while the Kotlin property is username; the annotation bridges the case
 * difference.
 */
data class AchievementMetaDto(
        @SerializedName("userName")
        val username: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(username)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AchievementMetaDto> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                AchievementMetaDto(
                        readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AchievementMetaDto>(size)
        }
    }
}
