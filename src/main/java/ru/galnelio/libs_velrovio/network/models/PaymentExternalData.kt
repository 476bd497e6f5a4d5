/*
 * Holds two optional strings that Gson fills from JSON and lets them pass between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must keep the same order:
 * identifier first, then universalLinkUrl.
 */
package ru.galnelio.libs_velrovio.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentExternalData(
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("universalLinkUrl")
    val universalLinkUrl: String?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; swapping the two reads would put the link
     * into identifier.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Null strings are written as-is, and readString gives them back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(universalLinkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentExternalData> {
        override fun createFromParcel(parcel: Parcel): PaymentExternalData {
            return PaymentExternalData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentExternalData?> {
            return arrayOfNulls(size)
        }
    }
}
