/*
 * Holds the viewer's moderation permissions as thirteen nullable flags and parcels them by hand.
 * values() fixes a single order; writeToParcel writes in that order and createFromParcel reads
 * back by index.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The moderation actions the viewer may take on an entry or a comment. Each action comes under a
 * legacy snake_case key and a newer camelCase one; the mappers take either.
 */
data class EtcControls(
    @SerializedName("edit_entry") val editEntry: Boolean? = null,
    @SerializedName("editEntry") val editEntryV2: Boolean? = null,
    @SerializedName("pin_content") val pinContent: Boolean? = null,
    @SerializedName("pinContent") val pinContentV2: Boolean? = null,
    @SerializedName("unpublish_entry") val unpublishEntry: Boolean? = null,
    @SerializedName("unpublishEntry") val unpublishEntryV2: Boolean? = null,
    @SerializedName("ban_subsite") val banSubsite: Boolean? = null,
    @SerializedName("banSubsite") val banSubsiteV2: Boolean? = null,
    @SerializedName("pin_comment") val pinComment: Boolean? = null,
    @SerializedName("pinComment") val pinCommentV2: Boolean? = null,
    @SerializedName("remove_thread") val removeThread: Boolean? = null,
    @SerializedName("removeThread") val removeThreadV2: Boolean? = null,
    @SerializedName("remove") val remove: Boolean? = null
) : Parcelable, Serializable {
    /**
     * This list is the parcel's field order, and createFromParcel maps indexes 0 to 12 back onto
     * the constructor parameters. Adding, removing or reordering a field must change both places
     * together.
     */
    private fun values() = listOf(editEntry, editEntryV2, pinContent, pinContentV2, unpublishEntry, unpublishEntryV2,
        banSubsite, banSubsiteV2, pinComment, pinCommentV2, removeThread, removeThreadV2, remove)

    override fun describeContents() = 0
    /**
     * writeValue tags each entry, so a null flag comes back as null rather than false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = values().forEach { parcel.writeValue(it) }

    companion object CREATOR : Parcelable.Creator<EtcControls> {
        override fun createFromParcel(parcel: Parcel): EtcControls {
            // Exactly thirteen reads, matching values(). A written null comes back as null, and
            // the Boolean? cast keeps it.
            val v = List(13) { parcel.readValue(Boolean::class.java.classLoader) as Boolean? }
            return EtcControls(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12])
        }
        override fun newArray(size: Int) = arrayOfNulls<EtcControls>(size)
    }
}
