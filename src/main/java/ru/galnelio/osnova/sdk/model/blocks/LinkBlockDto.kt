/*
 * Parcelable link block whose parcel form is just its link's own parcel form, with nothing written
 * before or after it.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class LinkBlockDto(
    @SerializedName("link") val link: AndropovDto
) : Parcelable, PostBlockDto {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        link.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkBlockDto> {
            // Reads the link straight from the current position, so it stays aligned only while
            // writeToParcel adds no header.
            override fun createFromParcel(parcel: Parcel) = LinkBlockDto(
                AndropovDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<LinkBlockDto>(size)
        }
    }
}
