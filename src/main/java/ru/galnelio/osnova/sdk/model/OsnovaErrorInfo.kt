/*
 * Lets the error code travel in a Parcel; the parcel holds only that one nullable string.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "info" of an error; its "code" names the reason, e.g. "USER_BANNED".
 */
data class OsnovaErrorInfo(
    @SerializedName("code") val errorCode: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(errorCode)

    companion object CREATOR : Parcelable.Creator<OsnovaErrorInfo> {
        // Reads back the single string that writeToParcel wrote, so a null code stays null.
        override fun createFromParcel(parcel: Parcel) = OsnovaErrorInfo(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<OsnovaErrorInfo>(size)
    }
}
