package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A null status is allowed and parcels as a single 0 flag.
 */
data class StatusResponse(val status: Int? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusResponse> {
            override fun createFromParcel(parcel: Parcel) =
                StatusResponse(if (parcel.readInt() == 0) null else parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<StatusResponse>(size)
        }
    }

    /**
     * Range check over 200 until 300 (2xx only); a null status is never in range, so it yields false.
     */
    val isSuccessful
        get() = status in 200 until 300

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag (0 = null) followed by the value
        val status = status
        if (status == null) {
            parcel.writeInt(0)
            // Nothing follows a 0 flag, matching CREATOR, which reads a value only after a
            // non-zero flag.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(status)
    }
}
