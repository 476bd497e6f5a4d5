/*
 * Holds a login session's access and refresh tokens with their expiry timestamps. Gson reads it
 * from JSON through the serialized names, and it is passed between Android components as a
 * Parcelable by writing and reading its five fields in a fixed order.
 */
package ru.galnelio.osnova.sdk.model.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthData (
    @SerializedName("type")
    val type: String,
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("refreshToken")
    val refreshToken: String,
    @SerializedName("accessExpTimestamp")
    val accessExpTimestamp: Long,
    @SerializedName("refreshExpTimestamp")
    val refreshExpTimestamp: Long
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeLong(accessExpTimestamp)
        dest.writeLong(refreshExpTimestamp)
    }

    companion object CREATOR : Parcelable.Creator<AuthData?> {
        /**
         * Reads the three strings and then the two longs in the order writeToParcel writes them. A
         * change on one side must be made on the other too, or values land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): AuthData {
            return AuthData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AuthData?> {
            return arrayOfNulls(size)
        }
    }
}
