/*
 * Carries a header block's text and style, read by Gson from the "text" and "style" keys, and
 * parcels them as two strings.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HeaderBlockDto(
    @SerializedName("text")
    val text: String,

    @SerializedName("style")
    val style: String
): Parcelable, PostBlockDto {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeaderBlockDto> {
            // Reads text and then style, the order writeToParcel writes them. Unlike HeaderBlock,
            // neither field has a default, and a null read throws at the !!.
            override fun createFromParcel(parcel: Parcel) = HeaderBlockDto(
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<HeaderBlockDto?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(style)
    }

    override fun describeContents() = 0
}
