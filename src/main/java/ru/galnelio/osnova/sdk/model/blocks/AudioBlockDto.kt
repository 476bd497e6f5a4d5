/*
 * Parcelable form of an audio block with a title, a hash and an AndropovDto for the audio. The
 * nested audio object is written into the same parcel, so the two strings and the audio are read
 * back in one fixed sequence.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class AudioBlockDto(
    @SerializedName("title")
    val title: String,

    @SerializedName("hash")
    val hash: String,

    @SerializedName("audio")
    val audio: AndropovDto
) : Parcelable, PostBlockDto {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(hash)
        // The audio object writes its own fields inline after the two strings, so createFromParcel
        // hands the same parcel to AndropovDto.CREATOR at exactly this point to continue reading.
        audio.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<AudioBlockDto> {
        override fun createFromParcel(parcel: Parcel) = AudioBlockDto(
            parcel.readString()!!,
            parcel.readString()!!,
            AndropovDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<AudioBlockDto>(size)
    }
}
