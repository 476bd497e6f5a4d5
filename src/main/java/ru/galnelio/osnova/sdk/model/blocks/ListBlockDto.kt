/*
 * Parcelable list block written as its type string followed by its string list.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ListBlockDto(
    @SerializedName("type") val type: String,
    @SerializedName("items") val items: List<String>
) : Parcelable, PostBlockDto {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(type)
        parcel.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListBlockDto> {
            // Reads in the same order writeToParcel writes. The !! asserts make a null type or
            // list in the parcel throw instead of passing null on.
            override fun createFromParcel(parcel: Parcel) = ListBlockDto(
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ListBlockDto>(size)
        }
    }
}
