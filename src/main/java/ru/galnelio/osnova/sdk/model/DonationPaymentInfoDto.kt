/*
 * Carries the payment link, layout id, invoice id and sum of a donation as strings, filled by Gson
 * from the snake_case JSON keys and passed between Android components as a Parcelable.
 * writeToParcel writes the four strings in a fixed order, and Creator reads them back in that same
 * order, so the two sequences must change together.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DonationPaymentInfoDto(
    @SerializedName("payment_link") val link: String,
    @SerializedName("layout_id") val layoutId: String,
    @SerializedName("invoice_id") val invoiceId: String,
    @SerializedName("sum") val sum: String
) : Parcelable {
    /**
     * The write order is link, layoutId, invoiceId, sum, and createFromParcel must read in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
        dest.writeString(layoutId)
        dest.writeString(invoiceId)
        dest.writeString(sum)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DonationPaymentInfoDto> {
        /**
         * Each !! throws a NullPointerException if the parcel holds a null string at that
         * position.
         */
        override fun createFromParcel(parcel: Parcel): DonationPaymentInfoDto {
            return DonationPaymentInfoDto(
                link = parcel.readString()!!,
                layoutId = parcel.readString()!!,
                invoiceId = parcel.readString()!!,
                sum = parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<DonationPaymentInfoDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonationPaymentInfoDto> = Creator()
    }
}
