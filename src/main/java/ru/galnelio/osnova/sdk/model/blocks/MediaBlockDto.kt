/*
 * Parcelable media block holding a list of titled images. The outer writer emits the item count
 * and then each item. Each item is its title string followed by its image's own parcel form. The
 * creator reads back in exactly that order, so changing either side alone misaligns every read
 * that follows.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

data class MediaBlockDto(
    @SerializedName("items") val items: List<MediaItemBlockDto>
) : Parcelable, PostBlockDto {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // size first, then each item
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An item writes only its two fields, with no length or marker, so only the outer count tells
     * where the items end.
     */
    data class MediaItemBlockDto(
        @SerializedName("title") val title: String,
        @SerializedName("image") val image: AndropovDto
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            image.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MediaItemBlockDto> {
                override fun createFromParcel(parcel: Parcel) = MediaItemBlockDto(
                    parcel.readString()!!,
                    AndropovDto.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<MediaItemBlockDto>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaBlockDto> {
            override fun createFromParcel(parcel: Parcel): MediaBlockDto {
                // For example, a count of 3 pre-sizes the list and repeats the title-plus-image
                // read three times. A count of 0 yields an empty list.
                val size = parcel.readInt()
                val items = ArrayList<MediaItemBlockDto>(size)
                repeat(size) {
                    items.add(MediaItemBlockDto.CREATOR.createFromParcel(parcel))
                }
                return MediaBlockDto(items)
            }

            override fun newArray(size: Int) = arrayOfNulls<MediaBlockDto>(size)
        }
    }
}
