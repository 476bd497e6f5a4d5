/*
 * Holds an embed block whose payload under "osnovaEmbed" keeps its data as a raw Gson JsonElement,
 * so no schema is fixed for it. Parcelling flattens that element to JSON text and parses it back.
 * The outer block delegates to its Item, so both write the same stream in the same order.
 * ReferenceData holds a single original_id and is parcelled on its own as one long.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

data class EmbedBlockDto(
    @SerializedName("osnovaEmbed")
    val embed: Item
): Parcelable, PostBlockDto {

    data class Item(
        @SerializedName("type")
        val type: String = "osnovaEmbed",

        @SerializedName("data")
        val data: JsonElement
    ): Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel) = Item(
                    parcel.readString()!!,
                    JsonParser().parse(parcel.readString()!!)
                )
                override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(data.toString())
        }

        override fun describeContents() = 0
    }

    data class ReferenceData(
        @SerializedName("original_id")
        val originalId: Long
    ): Parcelable {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReferenceData> {
                override fun createFromParcel(parcel: Parcel) = ReferenceData(
                    parcel.readLong()
                )
                override fun newArray(size: Int): Array<ReferenceData?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(originalId)
        }

        override fun describeContents() = 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbedBlockDto> {
            // Reads nothing itself, so the whole parcel layout is Item's type string followed by
            // its data JSON.
            override fun createFromParcel(parcel: Parcel) = EmbedBlockDto(
                Item.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<EmbedBlockDto?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        embed.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0
}
