/*
 * Carries the one Boolean from a nickname-availability JSON response, which Gson maps from the
 * available key, and lets it travel through an Android Parcel as a single int.
 */
package ru.galnelio.osnova.sdk.model.nickname

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NicknameAvailableDto(
    @SerializedName("available")
    val available: Boolean
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NicknameAvailableDto> {
            override fun createFromParcel(parcel: Parcel): NicknameAvailableDto {
                return NicknameAvailableDto(
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NicknameAvailableDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (available) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
