/*
 * Carries a phone number, a confirmation flag and an int balance, mapped from JSON by Gson.
 * writeToParcel flattens them into a Parcel as a string, an int flag and an int. The Parcel
 * constructor must read those three values in that same order, or every later read shifts to the
 * wrong slot.
 */
package ru.galnelio.osnova.sdk.model.donation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonationStatusDto(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("isConfirmed")
    val isConfirmed: Boolean,
    @SerializedName("balance")
    val balance: Int
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString() as String,
        source.readInt() != 0,
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The cast in the Parcel constructor relies on this slot always holding the non-null
        // phoneNumber written here.
        writeString(phoneNumber)
        writeInt(if (isConfirmed) 1 else 0)
        writeInt(balance)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonationStatusDto> = object : Parcelable.Creator<DonationStatusDto> {
            override fun createFromParcel(source: Parcel): DonationStatusDto = DonationStatusDto(source)
            override fun newArray(size: Int): Array<DonationStatusDto?> = arrayOfNulls(size)
        }
    }
}
