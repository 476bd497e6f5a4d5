/*
 * Holds a subsite's id, name and avatar from JSON and parcels them as a long, then a string, then
 * the AndropovDto's own bytes. createFromParcel reads them back in that same order.
 */
package ru.galnelio.osnova.sdk.model.post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class TopicDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: AndropovDto
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicDto> {
            override fun createFromParcel(parcel: Parcel): TopicDto {
                return TopicDto(
                    parcel.readLong(),
                    parcel.readString()!!,
                    AndropovDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TopicDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        avatar.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
