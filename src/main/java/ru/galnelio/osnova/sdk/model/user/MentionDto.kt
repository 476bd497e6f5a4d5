/*
 * Holds a mentioned user with an optional avatar and badge id, parsed from JSON by Gson and passed
 * through a Parcel. The avatar is written as a presence marker, followed by the avatar's own
 * parcel data only when it is present, and createFromParcel reads the same sequence.
 */
package ru.galnelio.osnova.sdk.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class MentionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("avatar")
    val avatar: AndropovDto?,
    @SerializedName("badgeId")
    val badgeId: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(nickname)
        // A null avatar writes only 0 here. The reader checks this int before calling
        // AndropovDto.CREATOR, so the next read still lands on badgeId.
        if (avatar == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
        parcel.writeString(badgeId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MentionDto> {
        override fun createFromParcel(parcel: Parcel) = MentionDto(
            id = parcel.readLong(),
            name = parcel.readString()!!,
            nickname = parcel.readString(),
            avatar = if (parcel.readInt() == 0) null else AndropovDto.CREATOR.createFromParcel(parcel),
            badgeId = parcel.readString()
        )

        override fun newArray(size: Int): Array<MentionDto?> {
            return arrayOfNulls(size)
        }
    }
}
