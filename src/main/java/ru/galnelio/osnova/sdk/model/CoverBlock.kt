/*
 * Gson and Parcelable model of one content block: a type label, data read through RawJsonAdapter
 * into a nullable string, an anchor and a hidden flag. Because data has no SerializedName, Gson
 * matches it by its field name. The nested Type enum lists the known labels, and
 * NATIVE_SUPPORTED_BLOCKS takes every label from it except unsupported.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.gson.RawJsonAdapter

data class CoverBlock(
    @SerializedName("type")
    val type: String = "",
    @JsonAdapter(RawJsonAdapter::class)
    val data: String? = null,
    @SerializedName("anchor")
    val anchor: String = "",
    @SerializedName("hidden")
    val hidden: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel. The hidden flag goes out as an int, 1 for true
     * and 0 for false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(data)
        dest.writeString(anchor)
        dest.writeInt(if (hidden) 1 else 0)
    }

    /**
     * Each label is the wire string, for example BUTTON matches special_button and EMBED matches
     * osnovaEmbed.
     */
    enum class Type(val label: String) {
        TEXT("text"),
        QUOTE("quote"),
        LINK("link"),
        MEDIA("media"),
        VIDEO("video"),
        TWEET("tweet"),
        TELEGRAM("telegram"),
        INCUT("incut"),
        NUMBER("number"),
        LIST("list"),
        AUDIO("audio"),
        DELIMITER("delimiter"),
        HEADER("header"),
        CODE("code"),
        QUIZ("quiz"),
        BUTTON("special_button"),
        PERSON("person"),
        EMBED("osnovaEmbed"),
        SPOTIFY("spotify"),
        YAMUSIC("yamusic"),
        WARNING("warning"),
        UNSUPPORTED("unsupported")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoverBlock> = Creator()

        /** The type labels the app draws itself; an entry with any other block is not native. */
        val NATIVE_SUPPORTED_BLOCKS = Type.values().filter { it != Type.UNSUPPORTED }.map { it.label }
    }

    class Creator: Parcelable.Creator<CoverBlock> {

        /**
         * Reads in write order. A null type or anchor becomes an empty string, data stays
         * nullable, and any nonzero int reads as hidden.
         */
        override fun createFromParcel(parcel: Parcel) = CoverBlock(parcel.readString() ?: "", parcel.readString(), parcel.readString() ?: "", parcel.readInt() != 0)

        override fun newArray(size: Int): Array<CoverBlock?> = arrayOfNulls(size)
    }
}
