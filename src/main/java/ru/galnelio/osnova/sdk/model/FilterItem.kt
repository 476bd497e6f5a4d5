/*
 * Holds one filter option read by Gson from JSON and makes it Parcelable. The writer and the
 * CREATOR reader must handle the fields in the same order, with a flag int before the optional id.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FilterItem(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("country_code") val countryCode: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(parcel: Parcel) = FilterItem(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<FilterItem>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 flag followed by the long marks a present id, while a lone 0 marks null, which the
        // reader maps back to a null id.
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(countryCode)
    }
}
