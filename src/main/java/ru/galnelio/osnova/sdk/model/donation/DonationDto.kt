/*
 * Holds a donation amount and a donated flag. Gson fills it from JSON by the serialized names, and
 * Android passes it between components as a Parcelable. The Parcel constructor reads the int
 * amount and then an int flag, in the same order that writeToParcel writes them.
 */
package ru.galnelio.osnova.sdk.model.donation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonationDto(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("isDonated")
    val isDonated: Boolean
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(amount)
        // The boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        writeInt(if (isDonated) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonationDto> = object : Parcelable.Creator<DonationDto> {
            override fun createFromParcel(source: Parcel): DonationDto = DonationDto(source)
            override fun newArray(size: Int): Array<DonationDto?> = arrayOfNulls(size)
        }
    }
}
