/*
 * Carries a post id and its optional list of summary lines between Android components as a
 * Parcelable, with equality and hash over both fields. writeToParcel writes the id and then the
 * list, and CREATOR reads them back in that same order, so the two must change together.
 */
package ru.galnelio.feature_post_menus.summaryBottomSheet.model

import android.os.Parcel
import android.os.Parcelable

class PostSummaryParam(
    val postId: Long,
    val summary: List<String>?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostSummaryParam) return false
        if (postId != other.postId) return false
        if (summary != other.summary) return false
        return true
    }

    override fun hashCode(): Int {
        var result = postId.hashCode()
        result = 31 * result + (summary?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PostSummaryParam(id=$postId, summary=$summary)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(postId)
        // A null summary is written as a null list, which createStringArrayList reads back as
        // null, so null survives the round trip.
        dest.writeStringList(summary)
    }

    companion object CREATOR : Parcelable.Creator<PostSummaryParam> {
        override fun createFromParcel(parcel: Parcel): PostSummaryParam {
            return PostSummaryParam(
                postId = parcel.readLong(),
                summary = parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<PostSummaryParam?> {
            return Array(size) { null }
        }
    }

}
