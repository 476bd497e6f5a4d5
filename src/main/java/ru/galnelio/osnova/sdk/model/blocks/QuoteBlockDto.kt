/*
 * A Parcelable quote block holding a text and its subline, which Gson maps from the text and
 * subline1 keys; writeToParcel and createFromParcel must agree on field order.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QuoteBlockDto constructor(
    @SerializedName("text")
    val text: String,
    @SerializedName("subline1")
    val subline: String
) : Parcelable, PostBlockDto {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This writes text first and then subline, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(subline)
    }

    companion object CREATOR : Parcelable.Creator<QuoteBlockDto> {
        override fun createFromParcel(parcel: Parcel): QuoteBlockDto {
            // The !! turns a null string read from the parcel into an exception, since both
            // properties are non-null.
            return QuoteBlockDto(
                text = parcel.readString()!!,
                subline = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QuoteBlockDto?> {
            return arrayOfNulls(size)
        }
    }
}
