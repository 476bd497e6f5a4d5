/*
 * Gson model of a linked social account that can also be passed through Android Parcels. The
 * Parcel constructor reads id, type, title, url and username in exactly the order that
 * writeToParcel writes them. A null string survives the round trip through writeString and
 * readString. The type field is an int code compared against the TYPE_ constants in the companion.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialAccount(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("username") val username: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These constants are the known values of type; the default of 0 matches none of them.
     */
    companion object {
        const val TYPE_TW = 1
        const val TYPE_VK = 2
        const val TYPE_FB = 3
        const val TYPE_GOOGLE = 4
        const val TYPE_INSTAGRAM = 5
        const val TYPE_YOUTUBE = 6
        const val TYPE_BEHANCE = 7
        const val TYPE_TELEGRAM = 8
        const val TYPE_ZEN = 9
        const val TYPE_LINKEDIN = 10
        const val TYPE_OK = 11
        const val TYPE_APPLE = 12

        @JvmField
        val CREATOR: Parcelable.Creator<SocialAccount> = object : Parcelable.Creator<SocialAccount> {
            override fun createFromParcel(parcel: Parcel): SocialAccount {
                return SocialAccount(parcel)
            }

            override fun newArray(size: Int): Array<SocialAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
