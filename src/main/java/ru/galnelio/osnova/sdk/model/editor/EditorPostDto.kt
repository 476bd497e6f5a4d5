/*
 * Describes a post as the editor sees it: ids, title, publication and content flags, block
 * content, a URL, optional repost data and a version id. writeToParcel and the Parcel constructor
 * walk the fields in one fixed order. Each nullable id or nested object is preceded by a 0/1 flag,
 * and nested DTOs are written inline with no type tag, so the reader must know every type in
 * advance. PostDto and RepostDataDto follow the same scheme, so an EditorPostDto can sit inside
 * another parcel and be read back by calling its constructor directly.
 */
package ru.galnelio.osnova.sdk.model.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.model.blocks.BlockDto

data class EditorPostDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("subsite_id")
    val subsiteId: Long,
    @SerializedName("is_published")
    val isPublished: Boolean,
    @SerializedName("is_adult")
    val isAdult: Boolean,
    @SerializedName("is_nsfw")
    val isNsfw: Boolean,
    @SerializedName("entry")
    val entry: PostDto?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("repostData")
    val repostData: RepostDataDto?,
    @SerializedName("currentVersionId")
    val currentVersionId: Long?
) : Parcelable {
    // Each nullable value is preceded by an int flag: 0 for null, 1 if the value follows
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readLong(),
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0,
        if (source.readInt() == 0) null else PostDto(source),
        source.readString(),
        if (source.readInt() == 0) null else RepostDataDto(source),
        if (source.readInt() == 0) null else source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, id = null writes only int 0, while id = 42 writes int 1 and then long 42;
        // on reading, a 0 skips the readLong.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        // title and url need no flag because Parcel's string methods encode null themselves.
        writeString(title)
        writeLong(userId)
        writeLong(subsiteId)
        writeInt(if (isPublished) 1 else 0)
        writeInt(if (isAdult) 1 else 0)
        writeInt(if (isNsfw) 1 else 0)
        if (entry == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The entry is written inline rather than through writeParcelable, so no class name
            // comes before the block data.
            entry.writeToParcel(dest, flags)
        }
        writeString(url)
        if (repostData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            repostData.writeToParcel(dest, flags)
        }
        // With these flags, a post with null repostData and currentVersionId 7 ends its parcel
        // with int 0, int 1, long 7.
        if (currentVersionId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(currentVersionId)
        }
    }

    override fun describeContents() = 0

    data class PostDto(
        @SerializedName("blocks")
        val blocks: List<BlockDto>
    ) : Parcelable {
        // The block count is written first, followed by each block
        constructor(source: Parcel) : this(
            source.readInt().let { size ->
                ArrayList<BlockDto>(size).apply {
                    // The list is pre-sized to the count. A count of 0 yields an empty list and
                    // leaves the reader just after the count.
                    repeat(size) { add(BlockDto.CREATOR.createFromParcel(source)) }
                }
            }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // For two blocks the parcel holds int 2, then the first block, then the second, each
            // in BlockDto's own format.
            writeInt(blocks.size)
            blocks.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostDto> = object : Parcelable.Creator<PostDto> {
                override fun createFromParcel(source: Parcel): PostDto = PostDto(source)
                override fun newArray(size: Int): Array<PostDto?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * RepostDataDto adds no bytes of its own, so its parcel form is exactly that of its
     * EditorRepostDto.
     */
    data class RepostDataDto(
        @SerializedName("data")
        val data: EditorRepostDto
    ) : Parcelable {
        constructor(source: Parcel) : this(
            EditorRepostDto.CREATOR.createFromParcel(source)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            data.writeToParcel(dest, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RepostDataDto> = object : Parcelable.Creator<RepostDataDto> {
                override fun createFromParcel(source: Parcel): RepostDataDto = RepostDataDto(source)
                override fun newArray(size: Int): Array<RepostDataDto?> = arrayOfNulls(size)
            }
        }
    }

    @Suppress("Unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorPostDto> = object : Parcelable.Creator<EditorPostDto> {
            override fun createFromParcel(source: Parcel): EditorPostDto = EditorPostDto(source)
            override fun newArray(size: Int): Array<EditorPostDto?> = arrayOfNulls(size)
        }
    }
}
