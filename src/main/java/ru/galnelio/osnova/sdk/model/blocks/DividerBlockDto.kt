/*
 * Carries a divider block's single type string and lets it be passed through Android parcels.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

data class DividerBlockDto(
    val type: String
): Parcelable, PostBlockDto {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<DividerBlockDto> {
            override fun createFromParcel(parcel: Parcel): DividerBlockDto {
                // Reads back the one string writeToParcel stored, and the !! makes a null value
                // throw rather than build a block with a null type.
                return DividerBlockDto(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DividerBlockDto?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents() = 0
}
