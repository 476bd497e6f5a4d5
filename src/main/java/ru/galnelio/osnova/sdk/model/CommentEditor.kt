/*
 * Holds a comment-editor setting, an enabled flag plus five optional strings, that Gson fills from
 * JSON and Android can pass between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel work as a pair, writing and reading the fields in one fixed order, so
 * they must change together. Type maps this setting's string keys to enum values.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommentEditor(@SerializedName("enabled") val enabled: Boolean = false,
                                    @SerializedName("who") val who: String? = null,
                                    @SerializedName("text") val text: String? = null,
                                    @SerializedName("until") val until: String? = null,
                                    @SerializedName("reason") val reason: String? = null,
                                    @SerializedName("type") val type: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0; the read side turns any non-zero int back into true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(who)
        dest.writeString(text)
        dest.writeString(until)
        dest.writeString(reason)
        dest.writeString(type)
    }

    enum class Type(val key: String) {
        EVERYBODY("everybody"),
        NOBODY("nobody"),
        ONLY_SUBSCRIBERS("only_subscribers"),
        ONLY_PLUS("only_plus"),
        ONLY_DONATORS("only_donators");

        companion object {
            /**
             * Scans entries in order and returns the first whose key is equal; a null or unknown
             * key gives null.
             */
            fun getByKey(key: String?): Type? {
                Type.entries.forEach {
                    if (it.key == key) return it
                }
                return null
            }
        }
    }

    class Creator : Parcelable.Creator<CommentEditor> {
        override fun createFromParcel(parcel: Parcel): CommentEditor {
            // The reads must follow the write order: enabled, who, text, until, reason, type.
            // Reading one string out of turn would shift every later field.
            return CommentEditor(parcel.readInt() != 0, parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CommentEditor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val BANNED_BY_SOMEBODY = 0
        private const val BANNED_BY_SITE_ADMIN = 1
        private const val BANNED_BY_SUBSITE_ADMIN = 2
        private const val BANNED_BY_SUBSITE_MODERATOR = 3

        @JvmField
        val CREATOR: Parcelable.Creator<CommentEditor> = Creator()
    }
}
