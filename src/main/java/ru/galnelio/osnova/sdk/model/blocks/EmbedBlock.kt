/*
 * Gson model of an embed block whose payload sits under the "osnovaEmbed" key as a type string
 * plus an EmbedEntry. Only the inner item is Parcelable, and the outer block is not.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.EmbedEntry

data class EmbedBlock(
    @SerializedName("osnovaEmbed")
    val embed: EmbedConsolidatedItem
) {

    data class EmbedConsolidatedItem(
        @SerializedName("type")
        val type: String,

        @SerializedName("data")
        val data: EmbedEntry
    ): Parcelable {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<EmbedConsolidatedItem> {
                // Reads the type first and then hands the same parcel to EmbedEntry's CREATOR,
                // which mirrors writeToParcel. Swapping either order would misalign every read
                // that follows.
                override fun createFromParcel(parcel: Parcel) = EmbedConsolidatedItem(
                    parcel.readString()!!,
                    EmbedEntry.CREATOR.createFromParcel(parcel)
                )
                override fun newArray(size: Int): Array<EmbedConsolidatedItem?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            data.writeToParcel(parcel, flags)
        }

        override fun describeContents() = 0
    }

}
