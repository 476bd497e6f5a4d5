/*
 * Wraps a single localized string taken from the JSON key "ru". Its parcel form is just that
 * string, which RatingData writes inline after its presence marker.
 */
package ru.galnelio.libs_velrovio.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON field name is "ru", but the property is called text.
 */
data class RatingText(
    @SerializedName("ru")
    val text: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatingText> {
        override fun createFromParcel(parcel: Parcel): RatingText {
            // Reads the one string written by writeToParcel. A null text comes back as null.
            return RatingText(parcel.readString())
        }

        override fun newArray(size: Int): Array<RatingText?> {
            return arrayOfNulls(size)
        }
    }
}
