/*
 * Holds a snapshot of an embedded entry (author and subsite, title, date, cover blocks, display
 * flags and texts), filled by Gson from JSON and passed between Android components as a
 * Parcelable. writeToParcel flattens it into a strict sequence: an int id, then a 0/1 presence
 * marker before each nullable non-string field, then nullable strings through writeString.
 * Creator.createFromParcel reads the same sequence back. Adding, removing or reordering a field
 * means changing both sides in step, or every later read is shifted.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class EmbedEntry(
    @SerializedName("original_id") val originalId: Int = 0,
    @SerializedName("author") val author: SubsiteV2? = null,
    @SerializedName("subsite") val subsite: SubsiteV2? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("date") val date: Long?,
    @SerializedName("blocks") val blocks: List<CoverBlock>? = null,
    @SerializedName("isBlur") val isBlur: Boolean = false,
    @SerializedName("isEditorial") val isEditorial: Boolean,
    @SerializedName("isNotAvailable") val isNotAvailable: Boolean,
    @SerializedName("warningFromEditor") val warningFromEditor: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("source") val source: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(originalId)
        // Nullable values are prefixed with a 0/1 presence marker
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        if (subsite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subsite.writeToParcel(dest, flags)
        }
        // writeString records null itself, so title and the later strings need no presence marker.
        dest.writeString(title)
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(date)
        }
        if (blocks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the elements so the reader knows how many to read. For
            // example, two blocks are written as 1, 2, block one, block two.
            dest.writeInt(blocks.size)
            for (block in blocks) {
                block.writeToParcel(dest, flags)
            }
        }
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (isBlur) 1 else 0)
        dest.writeInt(if (isEditorial) 1 else 0)
        dest.writeInt(if (isNotAvailable) 1 else 0)
        dest.writeString(warningFromEditor)
        dest.writeString(description)
        dest.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EmbedEntry> {
        override fun createFromParcel(parcel: Parcel): EmbedEntry {
            // Named arguments are evaluated in the order written here, so this order must follow
            // the write order exactly.
            return EmbedEntry(
                originalId = parcel.readInt(),
                author = if (parcel.readInt() == 0) null else parcelableCreator<SubsiteV2>().createFromParcel(parcel),
                subsite = if (parcel.readInt() == 0) null else parcelableCreator<SubsiteV2>().createFromParcel(parcel),
                title = parcel.readString(),
                date = if (parcel.readInt() == 0) null else parcel.readLong(),
                blocks = if (parcel.readInt() == 0) {
                    null
                } else {
                    // This uses the count written before the elements, which also sets the list's
                    // initial capacity.
                    val size = parcel.readInt()
                    val list = ArrayList<CoverBlock>(size)
                    for (i in 0 until size) {
                        list.add(CoverBlock.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                isBlur = parcel.readInt() != 0,
                isEditorial = parcel.readInt() != 0,
                isNotAvailable = parcel.readInt() != 0,
                warningFromEditor = parcel.readString(),
                description = parcel.readString(),
                source = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbedEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedEntry> = Creator()
    }
}
