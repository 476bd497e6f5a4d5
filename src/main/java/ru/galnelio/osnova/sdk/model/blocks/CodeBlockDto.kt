/*
 * Holds a code block's text and language, read by Gson from the "text" and "lang" keys, and moves
 * them across Android parcels. writeToParcel and CREATOR must handle the two strings in the same
 * order, text first and then lang, or each field would come back with the other's value.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CodeBlockDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("lang")
    val lang: String
): Parcelable, PostBlockDto {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CodeBlockDto> {
            override fun createFromParcel(parcel: Parcel): CodeBlockDto {
                return CodeBlockDto(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CodeBlockDto?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(lang)
    }

    override fun describeContents() = 0
}
