/*
 * Pairs an editor post, taken from the JSON key "entry", with optional editor access data. The
 * post is written first with no flag, since it is never null. Next comes a 0/1 flag and, when the
 * flag is 1, the EditorDto's three ints. The Parcel constructor reads in that order and calls both
 * nested constructors directly.
 */
package ru.galnelio.osnova.sdk.model.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditorPostItemDto(
    @SerializedName("entry")
    val post: EditorPostDto,
    @SerializedName("editor")
    val editor: EditorDto?
) : Parcelable {
    constructor(source: Parcel) : this(
        EditorPostDto(source),
        if (source.readInt() == 0) null else EditorDto(source)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // EditorPostDto(source) consumes exactly what this call writes, so the editor flag that
        // follows is read from the right position.
        post.writeToParcel(dest, flags)
        if (editor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            editor.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    @Suppress("Unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorPostItemDto> = object : Parcelable.Creator<EditorPostItemDto> {
            override fun createFromParcel(source: Parcel): EditorPostItemDto = EditorPostItemDto(source)
            override fun newArray(size: Int): Array<EditorPostItemDto?> = arrayOfNulls(size)
        }
    }
}
