/*
 * Parcelable form of a button block made of four strings: the label, its text and background
 * colors, and the link. They are written and read back in one fixed order.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ButtonBlockDto(
    @SerializedName("text")
    val text: String,

    @SerializedName("textColor")
    val textColor: String,

    @SerializedName("backgroundColor")
    val backgroundColor: String,

    @SerializedName("url")
    val url: String
) : Parcelable, PostBlockDto {
    override fun describeContents() = 0
    /**
     * Follows the constructor's parameter order because createFromParcel passes the four reads by
     * position. All four are strings, so a reordering on either side would swap values silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(textColor)
        dest.writeString(backgroundColor)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<ButtonBlockDto> {
        override fun createFromParcel(parcel: Parcel) = ButtonBlockDto(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ButtonBlockDto>(size)
    }

}
