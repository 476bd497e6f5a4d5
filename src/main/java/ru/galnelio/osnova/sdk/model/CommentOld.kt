/*
 * Models one comment as Gson reads it from JSON, and lets it be passed between Android components
 * as a Parcelable written by hand. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order, because a parcel holds no field names. Nested models are stored with
 * writeSerializable, and the donation is stored with its own Parcelable code. attaches stays a raw
 * JSON string through RawJsonAdapter. The last four properties are mutable, carry no
 * @SerializedName and have defaults.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import ru.galnelio.osnova.sdk.gson.RawJsonAdapter

data class CommentOld(
    @SerializedName("id")
    val id: Int,
    @SerializedName("date")
    val date: Long,
    @SerializedName("author")
    val author: Subsite?,
    @SerializedName("text_wo_md")
    val textMd: String?,
    @SerializedName("likes")
    val likes: LikesOld?,
    @SerializedName("entry")
    val entry: Entry?,
    @SerializedName("is_pinned")
    val isPinned: Boolean,
    @SerializedName("donate")
    val donate: Comment.Donate?,
    @SerializedName("attaches")
    @JsonAdapter(RawJsonAdapter::class)
    val attaches: String?,
    @SerializedName("is_removed")
    val isRemoved: Boolean,
    @SerializedName("is_ignored")
    val isIgnored: Boolean,
    @SerializedName("text")
    val text: String?,
    @SerializedName("replyTo")
    val replyTo: Int,
    @SerializedName("level")
    var level: Int,
    @SerializedName("isFavorited")
    val isFavorited: Boolean,
    @SerializedName("isEdited")
    val isEdited: Boolean,
    @SerializedName("etcControls")
    val etcControls: EtcControls?,

    var position: Int = 0,
    var hasBranch: Boolean = false,
    var isPinnedTop: Boolean = false,
    var isPinnedBottom: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Booleans are stored as the ints 1 or 0, and each nullable String goes through writeString,
     * which keeps null. Author, likes, entry and etcControls are written as Serializable, so their
     * types must be Serializable or writing fails.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(date)
        parcel.writeSerializable(author)
        parcel.writeString(textMd)
        parcel.writeSerializable(likes)
        parcel.writeSerializable(entry)
        parcel.writeInt(if (isPinned) 1 else 0)
        // This is a presence flag for the nullable donation. A 1 is followed by the donation's own
        // parcel data and a 0 by nothing, and the reader checks this flag before it calls the
        // Donate creator.
        parcel.writeInt(if (donate != null) 1 else 0)
        donate?.writeToParcel(parcel, 0)
        parcel.writeString(attaches)
        parcel.writeInt(if (isRemoved) 1 else 0)
        parcel.writeInt(if (isIgnored) 1 else 0)
        parcel.writeString(text)
        parcel.writeInt(replyTo)
        parcel.writeInt(level)
        parcel.writeInt(if (isFavorited) 1 else 0)
        parcel.writeInt(if (isEdited) 1 else 0)
        parcel.writeSerializable(etcControls)
        parcel.writeInt(position)
        parcel.writeInt(if (hasBranch) 1 else 0)
        parcel.writeInt(if (isPinnedTop) 1 else 0)
        parcel.writeInt(if (isPinnedBottom) 1 else 0)
    }

    // Removed or ignored, or its text was replaced by the deletion placeholder
    fun isDeleted() = isRemoved || isIgnored || textMd == "Комментарий удален" || textMd == "Комментарий удален" || text == "Комментарий удален"

    companion object {
        /**
         * Reads the values in exactly the order writeToParcel writes them, so moving or adding a
         * field on only one side shifts every later read.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<CommentOld> {
            // For example, a flag of 0 after isPinned gives donate = null, and the next read is
            // attaches. Any boolean int other than 0 becomes true.
            override fun createFromParcel(source: Parcel) = CommentOld(
                source.readInt(),
                source.readLong(),
                source.readSerializable() as Subsite?,
                source.readString(),
                source.readSerializable() as LikesOld?,
                source.readSerializable() as Entry?,
                source.readInt() != 0,
                if (source.readInt() != 0) parcelableCreator<Comment.Donate>().createFromParcel(source) else null,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readSerializable() as EtcControls?,
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<CommentOld?> = arrayOfNulls(size)
        }
    }
}
