/*
 * Holds a post block with one non-null text, filled by Gson from the "text" key and made
 * Parcelable so it can be put into a Bundle or Intent.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TypographyBlockDto(
    @SerializedName("text")
    val text: String
) : Parcelable, PostBlockDto {

    /**
     * Rebuilds the block from a Parcel; a null string there makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        text = parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(text)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypographyBlockDto> {
            override fun createFromParcel(parcel: Parcel) = TypographyBlockDto(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TypographyBlockDto>(size)
        }
    }
}
