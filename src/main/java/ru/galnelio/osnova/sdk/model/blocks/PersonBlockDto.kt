/*
 * Carries a person block with an optional image and a required title and description, read from
 * JSON by Gson and passed as a Parcelable. writeToParcel and CREATOR must use the same field
 * order: a presence flag, then the image if present, then title, then description.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.gson.NullableAndropovAdapter
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class PersonBlockDto(
    @SerializedName(IMAGE)
    @JsonAdapter(NullableAndropovAdapter::class)
    val image: AndropovDto?,
    @SerializedName(TITLE) val title: String,
    @SerializedName(DESCRIPTION) val description: String
) : Parcelable, PostBlockDto {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 before the image or 0 without it, so createFromParcel knows whether image data
        // follows.
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(description)
    }

    companion object {
        const val IMAGE = "image"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"

        @JvmField
        val CREATOR: Parcelable.Creator<PersonBlockDto> = object : Parcelable.Creator<PersonBlockDto> {
            override fun createFromParcel(source: Parcel): PersonBlockDto {
                // Reads fields in the same order writeToParcel wrote them. A null title or
                // description here makes the !! throw.
                return PersonBlockDto(
                    if (source.readInt() != 0) AndropovDto.CREATOR.createFromParcel(source) else null,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PersonBlockDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
