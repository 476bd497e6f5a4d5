/*
 * Holds one page of user reactions plus an optional lastSortingValue, parsed by Gson and made
 * Parcelable. The reaction count comes first, then each UserReactionDto is written inline,
 * followed by a presence marker and the double.
 */
package ru.galnelio.osnova.sdk.model.userReaction

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserReactionResultDto(
    @SerializedName("reactions")
    val reactions: List<UserReactionDto>,
    @SerializedName("lastSortingValue")
    val lastSortingValue: Double?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each reaction written in place
        parcel.writeInt(reactions.size)
        for (reaction in reactions) {
            reaction.writeToParcel(parcel, flags)
        }
        // Two reactions and a value of 3.5 are written as 2, reaction, reaction, 1, 3.5; a null
        // value writes just 0 after the reactions.
        if(lastSortingValue == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(lastSortingValue)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserReactionResultDto> {
        override fun createFromParcel(parcel: Parcel): UserReactionResultDto {
            // The count is read first so the loop consumes exactly the reactions that were
            // written; an empty list reads 0 and the loop is skipped.
            val size = parcel.readInt()
            val reactions = ArrayList<UserReactionDto>(size)
            repeat(size) { reactions.add(UserReactionDto.CREATOR.createFromParcel(parcel)) }
            return UserReactionResultDto(
                reactions = reactions,
                lastSortingValue = if(parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<UserReactionResultDto?> {
            return arrayOfNulls(size)
        }
    }
}
