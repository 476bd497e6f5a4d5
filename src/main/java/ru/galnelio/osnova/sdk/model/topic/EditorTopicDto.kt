/*
 * Holds a topic entry that Gson builds from JSON and that moves through a Parcel; its id comes
 * from the JSON key "value", and imageUrl is optional. writeToParcel and createFromParcel use the
 * same field order: id, label, imageUrl.
 */
package ru.galnelio.osnova.sdk.model.topic

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EditorTopicDto(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val id: Long,
    @SerializedName("image")
    val imageUrl: String?,
) : Parcelable {
    // Hashes and prints the id first, ahead of the constructor order.
    override fun hashCode(): Int {
        // Covers the same three fields as the generated equals, so equal objects hash equally; id
        // 1, label hash h and a null imageUrl give (31 + h) * 31.
        var result = id.hashCode()
        result = result * 31 + label.hashCode()
        result = result * 31 + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "EditorTopicDto(id=" + id + ", label=" + label + ", imageUrl=" + imageUrl + ")"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(label)
        parcel.writeString(imageUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EditorTopicDto> {
        /**
         * Named arguments are evaluated in the order written, so id is read before label, matching
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = EditorTopicDto(
            id = parcel.readLong(),
            label = parcel.readString()!!,
            imageUrl = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<EditorTopicDto>(size)
    }
}
