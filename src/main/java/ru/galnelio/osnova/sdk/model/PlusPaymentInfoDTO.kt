/*
 * Payment details passed between Android components as a Parcelable: writeToParcel writes the six
 * scalar fields in a fixed order and then the JSON payload as text, and Creator reads them back in
 * that same order, parsing the payload with Gson.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement

data class PlusPaymentInfoDTO(
    val publicId: String,
    val description: String,
    val accountId: Int,
    val email: String,
    val amount: Int,
    val currency: String,
    val data: JsonElement
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlusPaymentInfoDTO> = Creator()
    }

    class Creator : Parcelable.Creator<PlusPaymentInfoDTO> {
        override fun createFromParcel(parcel: Parcel): PlusPaymentInfoDTO {
            // Reads must match writeToParcel's order exactly, or every later field is misread;
            // each !! throws if a string slot holds null.
            return PlusPaymentInfoDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                Gson().fromJson(parcel.readString()!!, JsonElement::class.java)
            )
        }

        override fun newArray(size: Int): Array<PlusPaymentInfoDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(publicId)
        dest.writeString(description)
        dest.writeInt(accountId)
        dest.writeString(email)
        dest.writeInt(amount)
        dest.writeString(currency)
        // JsonElement.toString gives JSON text, which createFromParcel parses back.
        dest.writeString(data.toString())
    }
}
