/*
 * Holds an embedded post as Gson maps it from JSON, with its author, an optional subsite topic and
 * its content blocks, and writes it to and rebuilds it from an Android Parcel. writeToParcel and
 * createFromParcel must walk the fields in the same order, because a Parcel has no field names.
 * The nested UserDto, TopicDto and BlockDto objects write their own bytes inline, and their own
 * CREATORs read those bytes back.
 */
package ru.galnelio.osnova.sdk.model.post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.blocks.BlockDto

data class EmbedPostDto(
    @SerializedName("original_id")
    val originalId: Long,
    @SerializedName("date")
    val date: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("author")
    val author: UserDto,
    @SerializedName("subsite")
    val topic: TopicDto?,
    @SerializedName("isEditorial")
    val isEditorial: Boolean,
    @SerializedName("blocks")
    val blocks: List<BlockDto>,
    @SerializedName("isNotAvailable")
    val isNotAvailable: Boolean
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbedPostDto> {
            override fun createFromParcel(parcel: Parcel): EmbedPostDto {
                return EmbedPostDto(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    UserDto.CREATOR.createFromParcel(parcel),
                    when (parcel.readInt()) {
                        // A 0 marker means no topic was written, so no TopicDto bytes follow; any
                        // other value reads one.
                        0 -> null
                        else -> TopicDto.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    List(parcel.readInt()) { BlockDto.CREATOR.createFromParcel(parcel) },
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<EmbedPostDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(originalId)
        parcel.writeLong(date)
        parcel.writeString(title)
        author.writeToParcel(parcel, flags)
        when (topic) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                topic.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (isEditorial) 1 else 0)
        // The size goes first so that the reader's List(size) knows how many blocks to rebuild; an
        // empty list writes only 0.
        parcel.writeInt(blocks.size)
        for (block in blocks) {
            block.writeToParcel(parcel, flags)
        }
        // Written after the blocks, so it is also the last value createFromParcel reads.
        parcel.writeInt(if (isNotAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
