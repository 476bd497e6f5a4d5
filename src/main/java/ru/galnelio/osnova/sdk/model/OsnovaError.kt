/*
 * Carries an API error code and info, and makes them Parcelable by hand; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OsnovaError(
    @SerializedName("code")
    var code: Int? = null,

    @SerializedName("info")
    var info: OsnovaErrorInfo? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsnovaError> = Creator()
    }

    class Creator : Parcelable.Creator<OsnovaError> {
        /**
         * Named arguments are evaluated left to right, so code's flag and value are read before
         * info's.
         */
        override fun createFromParcel(parcel: Parcel) = OsnovaError(
            code = if (parcel.readInt() == 0) null else parcel.readInt(),
            info = if (parcel.readInt() == 0) null else OsnovaErrorInfo.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int) = arrayOfNulls<OsnovaError?>(size)
    }

    override fun describeContents() = 0
    /**
     * Each field is preceded by 1 if present or 0 if null, so code=404 with no info writes 1, 404,
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code!!)
        }
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info!!.writeToParcel(parcel, flags)
        }
    }
}
