/*
 * Models one comment as Gson reads it: each annotated property takes the JSON key named in its
 * @SerializedName, and media goes through RawJsonAdapter so it stays a String rather than a parsed
 * object. The author, entry, reactions and donation data are nested model types. Properties
 * declared with var (level, isFavorited, position and hasBranch) can be changed after parsing.
 * position and hasBranch have no @SerializedName, so Gson matches them by their field names.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.sdk.gson.RawJsonAdapter
import ru.galnelio.osnova.sdk.model.donation.DonationDto
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto

data class Comment(
    @SerializedName("id") val id: Long,
    @SerializedName("date") val date: Long,
    @SerializedName("author") val author: SubsiteV2,
    @SerializedName("reactions") val reactions: ReactionsDto? = null,
    @SerializedName("entry") val entry: EntryV2,
    @SerializedName("isPinned") val isPinned: Boolean,
    @SerializedName("donation") val donation: Int?,
    @SerializedName("donations") val donations: DonationDto? = null,
    @SerializedName("media") @JsonAdapter(RawJsonAdapter::class) val media: String,
    @SerializedName("isRemoved") val isRemoved: Boolean,
    @SerializedName("isIgnored") val isIgnored: Boolean,
    @SerializedName("isRemovedByModerator") val isRemovedByModerator: Boolean,
    @SerializedName("isHiddenByBan") val isHiddenByBan: Boolean,
    @SerializedName("text") val text: String,
    @SerializedName("replyTo") val replyTo: Long,
    @SerializedName("level") var level: Int,
    @SerializedName("isFavorited") var isFavorited: Boolean,
    @SerializedName("dateFavorite") val dateFavorite: Long,
    @SerializedName("isEdited") val isEdited: Boolean,
    @SerializedName("etcControls") val etcControls: EtcControls?,
    @SerializedName("lastModificationDate") val lastModificationDate: Long = 0,
    var position: Int = 0,
    var hasBranch: Boolean = false,
) {
    /**
     * A comment counts as deleted when it is removed or ignored; isRemovedByModerator and
     * isHiddenByBan have no effect on this result.
     */
    fun isDeleted() = isRemoved || isIgnored

    /**
     * A donation attached to a comment: its sum and how many donations make it up.
     */
    @Parcelize
    data class Donate(
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("count") val count: Int? = null
    ) : Parcelable
}
