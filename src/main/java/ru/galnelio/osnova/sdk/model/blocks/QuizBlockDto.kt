/*
 * Carries a quiz block with a hash, a title and a string-to-string items map, read by Gson and
 * passed as a Parcelable. writeToParcel writes the hash, the title, the entry count and then each
 * key and value, and CREATOR reads them back in exactly that order.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QuizBlockDto(
    @SerializedName("hash") val hash: String,
    @SerializedName("title") val title: String,
    @SerializedName("items") val items: Map<String, String>
) : Parcelable, PostBlockDto {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        dest.writeString(title)
        // The count is written first so the reader knows how many key-value pairs follow.
        val size = items.size
        dest.writeInt(size)
        for ((key, value) in items) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizBlockDto> = object : Parcelable.Creator<QuizBlockDto> {
            override fun createFromParcel(source: Parcel): QuizBlockDto {
                val hash = source.readString()!!
                val title = source.readString()!!
                // mutableMapOf keeps insertion order, so entries come back in the order they were
                // written.
                val map = mutableMapOf<String, String>()
                val size = source.readInt()
                for (i in 0 until size) {
                    // A null key or value in the parcel makes the !! throw.
                    val k = source.readString()!!
                    val v = source.readString()!!
                    map[k] = v
                }
                return QuizBlockDto(hash, title, map)
            }

            override fun newArray(size: Int): Array<QuizBlockDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
