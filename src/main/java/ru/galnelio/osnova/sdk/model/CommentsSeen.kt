/*
 * Gson model of a seen-comments count and a date, which can also be passed through an Android
 * Parcel.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommentsSeen(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("date")
    val date: Long = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes count then date. Creator reads them back in this same order, so both sides must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeLong(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentsSeen> = Creator()
    }

    class Creator : Parcelable.Creator<CommentsSeen> {

        override fun createFromParcel(parcel: Parcel) = CommentsSeen(parcel.readInt(), parcel.readLong())

        override fun newArray(size: Int): Array<CommentsSeen?> = arrayOfNulls(size)
    }
}
