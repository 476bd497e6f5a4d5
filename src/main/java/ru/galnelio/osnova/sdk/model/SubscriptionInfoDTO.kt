/*
 * Carries subscription state and writes it to an Android Parcel, with CREATOR reading the six
 * values back in the same order they are written.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionInfoDTO(
    val source: Int,
    val isActive: Boolean,
    val isRecurring: Boolean,
    val paidUntil: Long,
    val dateNextTransaction: Long,
    val isTrialUsed: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(source)
        // Booleans are stored as 1 or 0; createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isRecurring) 1 else 0)
        // paidUntil and dateNextTransaction are written as longs, so reads must use readLong at
        // the same positions.
        parcel.writeLong(paidUntil)
        parcel.writeLong(dateNextTransaction)
        parcel.writeInt(if (isTrialUsed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionInfoDTO> {
            override fun createFromParcel(source: Parcel) = SubscriptionInfoDTO(
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readLong(),
                source.readLong(),
                source.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<SubscriptionInfoDTO>(size)
        }
    }
}
