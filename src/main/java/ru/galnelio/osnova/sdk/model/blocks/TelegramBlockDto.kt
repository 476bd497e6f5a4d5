/*
 * Holds a post block made of a nested AndropovDto and a title, filled by Gson from the "telegram"
 * and "title" keys and carried between components through a Parcel.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class TelegramBlockDto(
    @SerializedName("telegram")
    val telegram: AndropovDto,
    @SerializedName("title")
    val title: String
) : PostBlockDto, Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, AndropovDto first and then
     * title; a null title in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        telegram = AndropovDto.CREATOR.createFromParcel(parcel),
        title = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            telegram.writeToParcel(this, flags)
            writeString(title)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TelegramBlockDto> {
            override fun createFromParcel(parcel: Parcel) = TelegramBlockDto(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TelegramBlockDto>(size)
        }
    }
}
