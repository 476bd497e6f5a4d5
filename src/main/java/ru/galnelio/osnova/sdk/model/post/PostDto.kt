/*
 * Holds a post as Gson maps it from JSON and moves it through an Android Parcel. The layout
 * matches EmbedPostDto, but it starts with id where that class has original_id and it has no
 * trailing availability flag. Fields are written and read back strictly in declaration order, so
 * adding or moving a property means changing writeToParcel and createFromParcel the same way.
 */
package ru.galnelio.osnova.sdk.model.post

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.blocks.BlockDto

data class PostDto(
    @SerializedName("id")
    val id: Long,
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
    val blocks: List<BlockDto>
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostDto> {
            override fun createFromParcel(parcel: Parcel): PostDto {
                return PostDto(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    UserDto.CREATOR.createFromParcel(parcel),
                    when (parcel.readInt()) {
                        // This is a presence marker: writeToParcel puts 1 before a topic and
                        // writes 0 alone for null.
                        0 -> null
                        else -> TopicDto.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    List(parcel.readInt()) { BlockDto.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<PostDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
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
        parcel.writeInt(blocks.size)
        for (block in blocks) {
            block.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
