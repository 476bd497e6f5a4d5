/*
 * Describes one post block by its type, a hidden flag, an optional anchor and its data.
 * RawJsonAdapter keeps the data as raw JSON text so that it can be decoded later according to the
 * type. The block is passed between components as a Parcelable.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.gson.RawJsonAdapter

data class BlockDto(
    @SerializedName("type")
    val type: String,

    @SerializedName("hidden")
    val hidden: Boolean,

    @SerializedName("anchor")
    val anchor: String?,

    @SerializedName("data")
    @JsonAdapter(RawJsonAdapter::class)
    val data: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The boolean is stored as an int, 1 for true and 0 for false, and createFromParcel reads
        // any nonzero value as true.
        dest.writeInt(if (hidden) 1 else 0)
        dest.writeString(anchor)
        dest.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<BlockDto> {
        /**
         * Reads the fields in write order. Only anchor keeps a nullable read, while the other
         * strings are asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel) = BlockDto(
            type = parcel.readString()!!,
            hidden = parcel.readInt() != 0,
            anchor = parcel.readString(),
            data = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<BlockDto>(size)
    }
}
