/*
 * Wraps a string-to-string price map and writes it to a Parcel as a count followed by alternating
 * keys and values, which CREATOR rebuilds into a new HashMap.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

data class SubscriptionPricesDto(
    val prices: HashMap<String, String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(prices.size)
            for ((k, v) in prices) {
                writeString(k)
                writeString(v)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionPricesDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): SubscriptionPricesDto {
                // A count of zero yields an empty map.
                val size = source.readInt()
                val map = HashMap<String?, String?>(size)
                for (i in 0 until size) {
                    // The key is read before the value because Kotlin evaluates arguments left to
                    // right, which matches the write order.
                    map.put(source.readString(), source.readString())
                }
                return SubscriptionPricesDto(map as HashMap<String, String>)
            }
            override fun newArray(size: Int) = arrayOfNulls<SubscriptionPricesDto>(size)
        }
    }
}
