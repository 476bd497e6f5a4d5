/*
 * Pairs a type name with a "data" member that RawJsonAdapter keeps as a JSON string rather than a
 * parsed object, and carries both through Parcels. Comment, Post and Subsite are small id-holding
 * Parcelable shapes, each with a CREATOR that reads fields in the order its writeToParcel writes
 * them. Type turns a type string into an enum constant and falls back to UNDEFINED for any unknown
 * name.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.gson.RawJsonAdapter

data class LocateDto(
    @SerializedName("type")
    val type: String,
    @JsonAdapter(RawJsonAdapter::class)
    @SerializedName("data")
    val data: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocateDto> {
            // type is non-null, so its string is asserted with !!, while data may come back null;
            // both are read in the order writeToParcel writes them.
            override fun createFromParcel(input: Parcel) = input.run {
                LocateDto(readString()!!, readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<LocateDto>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(output: Parcel, i: Int) = output.run {
        writeString(type)
        writeString(data)
    }

    /**
     * The Post's fields are written inline right after commentId, with no presence flag, because
     * post can never be null; createFromParcel reads them back through Post.CREATOR in that same
     * order.
     */
    data class Comment(
        @SerializedName("id")
        val commentId: Long,
        @SerializedName("entry")
        val post: Post
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Comment> {
                override fun createFromParcel(input: Parcel) = input.run {
                    Comment(readLong(), Post.CREATOR.createFromParcel(this))
                }

                override fun newArray(size: Int) = arrayOfNulls<Comment>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(output: Parcel, i: Int) = output.run {
            writeLong(commentId)
            post.writeToParcel(this, i)
        }
    }

    /**
     * Parcels a single long id. Subsite below uses the identical layout, so the bytes of one would
     * read back as the other.
     */
    data class Post(
        @SerializedName("id")
        val id: Long
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Post> {
                override fun createFromParcel(input: Parcel) = input.run {
                    Post(readLong())
                }

                override fun newArray(size: Int) = arrayOfNulls<Post>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(output: Parcel, i: Int) = output.run {
            writeLong(id)
        }
    }

    data class Subsite(
        @SerializedName("id")
        val id: Long
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Subsite> {
                override fun createFromParcel(input: Parcel) = input.run {
                    Subsite(readLong())
                }

                override fun newArray(size: Int) = arrayOfNulls<Subsite>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(output: Parcel, i: Int) = output.run {
            writeLong(id)
        }
    }

    /**
     * typeName is the value that appears in the data, and it differs from the constant name for
     * POST ("entry") and STATIC_PAGE ("staticpage").
     */
    enum class Type(val typeName: String) {
        SECTION("section"),
        COMPANY("company"),
        STATIC_PAGE("staticpage"),
        USER("user"),
        COMMUNITY("community"),
        BLOG("blog"),
        POST("entry"),
        COMMENT("comment"),
        PLUS("plus"),
        UNDEFINED("undefined");

        companion object {
            /**
             * Searches values() linearly with a case-sensitive match: "entry" gives POST, but
             * "Entry" or any unknown name gives UNDEFINED instead of throwing.
             */
            fun fromName(name: String): Type {
                return Type.values().find { it.typeName == name } ?: UNDEFINED
            }
        }
    }
}
