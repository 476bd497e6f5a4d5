/*
 * A Parcelable block that wraps one AndropovDto, read by Gson from the spotify key, and hands all
 * of its parcelling to that item.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class SpotifyItemBlockDto constructor(
    @SerializedName("spotify")
    val itemBox: AndropovDto
) : Parcelable, PostBlockDto {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing else is written, so this block's parcel layout is whatever AndropovDto writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        itemBox.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SpotifyItemBlockDto> {
        /**
         * This reads back through AndropovDto's creator from the current position, mirroring
         * writeToParcel, so any change to that class's parcel format carries over here.
         */
        override fun createFromParcel(parcel: Parcel): SpotifyItemBlockDto {
            return SpotifyItemBlockDto(
                itemBox = AndropovDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SpotifyItemBlockDto?> {
            return arrayOfNulls(size)
        }
    }
}
