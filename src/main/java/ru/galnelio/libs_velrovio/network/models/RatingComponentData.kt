/*
 * Describes one rating item (id, image URL, title) parsed from JSON by Gson. It is Parcelable, so
 * it can be passed between components, and RatingData writes it inline inside its own parcel. The
 * write and read orders must stay the same.
 */
package ru.galnelio.libs_velrovio.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingComponentData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?
) : Parcelable {
    /**
     * Reads id, imageUrl, then title: the same order that writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * RatingData calls this directly for each list element, so adding a field here changes
     * RatingData's parcel layout too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageUrl)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatingComponentData> {
        override fun createFromParcel(parcel: Parcel): RatingComponentData {
            return RatingComponentData(parcel)
        }

        override fun newArray(size: Int): Array<RatingComponentData?> {
            return arrayOfNulls(size)
        }
    }
}
