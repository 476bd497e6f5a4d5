/*
 * Describes an external service by its id and name, mapped from JSON by Gson and carried as a
 * Parcelable. Both strings are written id first and read back in that order.
 */
package ru.galnelio.osnova.sdk.model.attach

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExternalServiceDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalServiceDto> {
            override fun createFromParcel(parcel: Parcel): ExternalServiceDto {
                return ExternalServiceDto(parcel)
            }

            override fun newArray(size: Int): Array<ExternalServiceDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
