/*
 * Holds a post block that wraps one AndropovDto from the "yamusic" key, filled by Gson and made
 * Parcelable by handing all parceling to AndropovDto itself.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class YaMusicItemBlockDto(
    @SerializedName("yamusic")
    val itemBox: AndropovDto
) : PostBlockDto, Parcelable {

    /**
     * The parcel holds only AndropovDto's fields, so reading goes straight to its CREATOR,
     * mirroring writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        itemBox = AndropovDto.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            itemBox.writeToParcel(this, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<YaMusicItemBlockDto> {
            override fun createFromParcel(parcel: Parcel) = YaMusicItemBlockDto(parcel)
            override fun newArray(size: Int) = arrayOfNulls<YaMusicItemBlockDto>(size)
        }
    }
}
