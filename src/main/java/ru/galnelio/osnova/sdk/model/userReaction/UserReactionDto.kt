/*
 * Pairs a reacting user with a reaction id, both parsed by Gson and made Parcelable. The outer
 * writeToParcel writes the nested User first and then appends reactionId. Its CREATOR reads User
 * through User.CREATOR before reading the int, so both sides use the same bytes in the same order.
 */
package ru.galnelio.osnova.sdk.model.userReaction

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class UserReactionDto(
    @SerializedName("user")
    val user: User,
    @SerializedName("reactionId")
    val reactionId: Int,
) : Parcelable {
    data class User(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String,
        @SerializedName("avatar")
        val avatar: AndropovDto,
    ) : Parcelable {
        /**
         * The avatar is non-null here, so unlike MentionDto no presence marker is written; its
         * data follows name directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            avatar.writeToParcel(parcel, flags)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<User> {
            /**
             * Reads id, then name, then hands the parcel to AndropovDto.CREATOR at the position
             * where the avatar data was written.
             */
            override fun createFromParcel(parcel: Parcel) = User(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                avatar = AndropovDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, flags)
        parcel.writeInt(reactionId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserReactionDto> {
        override fun createFromParcel(parcel: Parcel) = UserReactionDto(
            user = User.CREATOR.createFromParcel(parcel),
            reactionId = parcel.readInt()
        )

        override fun newArray(size: Int): Array<UserReactionDto?> {
            return arrayOfNulls(size)
        }
    }
}
