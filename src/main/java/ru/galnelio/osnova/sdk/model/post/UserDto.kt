/*
 * Holds a user profile from JSON, where every field after the avatar may be absent, and moves it
 * through an Android Parcel. Nullable strings go straight through writeString and readString,
 * which carry null themselves. Each nullable Boolean, Long and Counters value is preceded by an
 * int marker: 1 when a value follows and 0 when nothing does. Reading must consume markers and
 * values in exactly the order they were written.
 */
package ru.galnelio.osnova.sdk.model.post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class UserDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: AndropovDto,
    @SerializedName("badgeId")
    val badgeId: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("isPlus")
    val isPlus: Boolean?,
    @SerializedName("rating")
    val rating: Long?,
    @SerializedName("dateCreated")
    val dateCreated: Long?,
    @SerializedName("counters")
    val counters: Counters?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDto> {
            override fun createFromParcel(parcel: Parcel): UserDto {
                return UserDto(
                    parcel.readLong(),
                    parcel.readString()!!,
                    AndropovDto.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcelableCreator<Counters>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<UserDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        avatar.writeToParcel(parcel, flags)
        // Written without a marker, since writeString can encode null directly.
        parcel.writeString(badgeId)
        parcel.writeString(nickname)
        when (isPlus) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (isPlus) 1 else 0)
            }
        }
        when (rating) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(rating)
            }
        }
        when (dateCreated) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(dateCreated)
            }
        }
        when (counters) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                counters.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelize plugin generates the Parcel code for this class, so its single entries count
     * needs no hand-written CREATOR.
     */
    @Parcelize
    data class Counters(
            val entries: Int
    ): Parcelable
}
