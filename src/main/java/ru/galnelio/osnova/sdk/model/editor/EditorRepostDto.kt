/*
 * Holds a reposted entry for the editor and parcels it by hand. A presence flag tells a missing
 * author apart from an author with a null name.
 */
package ru.galnelio.osnova.sdk.model.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The entry a post reposts, as the editor shows it: read from content(id) or an editor post's
 * repostData.
 */
data class EditorRepostDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("author") val author: Author?,
    @SerializedName("isNotAvailable") val isNotAvailable: Boolean = false
) : Parcelable {
    data class Author(@SerializedName("name") val name: String?)

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The write order is id, title, author flag, author name, availability, and
        // createFromParcel reads in the same order. The name slot is written even when author is
        // null, so the layout stays fixed.
        writeLong(id); writeString(title); writeInt(if (author == null) 0 else 1); writeString(author?.name)
        writeInt(if (isNotAvailable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EditorRepostDto> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // readString always runs, consuming the name slot. The flag only decides whether that
            // name becomes an Author.
            EditorRepostDto(readLong(), readString(), readInt().let { flag -> readString().takeIf { flag != 0 }?.let(::Author) }, readInt() != 0)
        }
        override fun newArray(size: Int) = arrayOfNulls<EditorRepostDto>(size)
    }
}
