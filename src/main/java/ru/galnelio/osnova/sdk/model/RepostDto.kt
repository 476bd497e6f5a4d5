/*
 * Models a repost payload that Gson fills from the JSON keys "type" and "data", and that can be
 * passed through Android Parcels. Each level writes its fields in a fixed order and reads them
 * back in the same order in its Parcel constructor. Data and Author are written inline into the
 * same parcel as their parent, not as separate parcelables. Reading RepostDto therefore only stays
 * aligned if Data reads exactly the bytes it wrote.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RepostDto(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: Data
) : Parcelable {
    /**
     * The type string is read with !!, so the parcel must hold a non-null string at this position,
     * or a NullPointerException is thrown.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Data.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Data is appended with no presence marker because data is non-null, and the parcel
        // constructor reads it back straight after type.
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("original_id") val originalId: Int,
        @SerializedName("isNotAvailable") val isNotAvailable: Boolean,
        @SerializedName("title") val title: String?,
        @SerializedName("author") val author: Author?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() != 0) Author.createFromParcel(parcel) else null
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(originalId)
            parcel.writeInt(if (isNotAvailable) 1 else 0)
            parcel.writeString(title)
            parcel.writeInt(if (author != null) 1 else 0)
            // When author is null, only the 0 flag is written, which keeps the reader from
            // consuming a missing Author string.
            author?.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Author(@SerializedName("name") val name: String?) : Parcelable {
            constructor(parcel: Parcel) : this(parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Author> {
                override fun createFromParcel(parcel: Parcel): Author {
                    return Author(parcel)
                }

                override fun newArray(size: Int): Array<Author?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RepostDto> {
        override fun createFromParcel(parcel: Parcel): RepostDto {
            return RepostDto(parcel)
        }

        override fun newArray(size: Int): Array<RepostDto?> {
            return arrayOfNulls(size)
        }
    }
}
