/*
 * Holds a post block made of a title and a nested AndropovDto video, filled by Gson and carried
 * through a Parcel, with the title written before the video.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class VideoBlockDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("video")
    val video: AndropovDto
) : PostBlockDto, Parcelable {

    /**
     * Reads the title first and then the video, matching writeToParcel; swapping either side would
     * misalign the parcel stream. A null title throws through !!.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        video = AndropovDto.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            video.writeToParcel(this, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoBlockDto> {
            override fun createFromParcel(parcel: Parcel): VideoBlockDto = VideoBlockDto(parcel)
            override fun newArray(size: Int) = arrayOfNulls<VideoBlockDto>(size)
        }
    }
}
