/*
 * Holds one feed entry as decoded from JSON by Gson, with each property bound to a JSON key
 * through SerializedName and the repost and commentsSeenCount keys read by their own adapters.
 * Because every constructor parameter has a default, Kotlin emits a no-argument constructor, so
 * keys missing from the JSON keep these defaults. Entry and its nested types are Serializable, and
 * isNative reads the decoded blocks to report whether every block type is in
 * CoverBlock.NATIVE_SUPPORTED_BLOCKS.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.galnelio.osnova.sdk.gson.CommentsSeenCountAdapter
import ru.galnelio.osnova.sdk.gson.RepostAdapter

/**
 * The keys isEnabledLikes and isLikesEnabled fill separate properties, and so do isEnabledComments
 * and isCommentsEnabled, and the JSON key subscribedToTreads fills subscribedToThreads.
 */
data class Entry(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("date") var date: Long? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("hitsCount") var hitsCount: Int = 0,
    @SerializedName("commentsCount") var commentsCount: Int = 0,
    @SerializedName("favoritesCount") var favoritesCount: Int = 0,
    @SerializedName("isFavorited") var isFavorited: Boolean = false,
    @SerializedName("isEnabledLikes") var isEnabledLikes: Boolean = false,
    @SerializedName("isEnabledComments") var isEnabledComments: Boolean = false,
    @SerializedName("isLikesEnabled") var isLikesEnabled: Boolean = false,
    @SerializedName("isCommentsEnabled") var isCommentsEnabled: Boolean = false,
    @SerializedName("isEditorial") var isEditorial: Boolean = false,
    @SerializedName("isPinned") var isPinned: Boolean = false,
    @SerializedName("isRepost") var isRepost: Boolean = false,
    @SerializedName("is_promoted") var isPromoted: Boolean = false,
    @SerializedName("subscribedToTreads") var subscribedToThreads: Boolean = false,
    @SerializedName("audioUrl") var audioUrl: String? = null,
    @SerializedName("canEdit") var canEdit: Boolean = false,
    @SerializedName("is_show_thanks") var isShowThanks: Boolean = false,
    @SerializedName("is_still_updating") var isStillUpdating: Boolean = false,
    @SerializedName("is_filled_by_editors") var isFilledEditors: Boolean = false,
    @SerializedName("author") var author: Subsite? = null,
    @SerializedName("co_author") var coAuthor: Subsite? = null,
    @SerializedName("subsite") var subsite: Subsite? = null,
    @JsonAdapter(RepostAdapter::class)
    @SerializedName("repost") var repost: Repost? = null,
    @SerializedName("blocks") var blocks: List<CoverBlock>? = null,
    @SerializedName("likes") var likes: LikesOld? = null,
    @SerializedName("entryContent") var entryContent: EntryContent? = null,
    @JsonAdapter(CommentsSeenCountAdapter::class)
    @SerializedName("commentsSeenCount") var commentsSeenCount: CommentsSeen? = null,
    @SerializedName("etcControls") var etcControls: EtcControls? = null,
    @SerializedName("commentEditor") var commentEditor: CommentEditor? = null,
    @SerializedName("isOffline") var isOffline: Boolean = false
): Serializable {

    // When the JSON has no version key, version stays "-1".
    data class EntryContent(
        @SerializedName("html") val html: String? = null,
        @SerializedName("version") val version: String = "-1"
    ): Serializable

    data class Repost(
        @SerializedName("author") val author: Subsite? = null
    ): Serializable

    /** True when there are no blocks or every block type is supported natively. */
    fun isNative(): Boolean {
        if (blocks.isNullOrEmpty()) return true
        // Copies the var property into a local so the compiler can smart-cast it to a non-null
        // list inside the loop.
        val blocks = this.blocks
        // Already known non-null after the early return, but the compiler needs this check to
        // allow iteration.
        if (blocks != null) {
            for (block in blocks) {
                // Returns at the first block whose type is not in the set, so for [supported,
                // unsupported] the result is false at the second block.
                if (block.type !in CoverBlock.NATIVE_SUPPORTED_BLOCKS) return false
            }
        }
        // Reached only when every block type is in the set.
        return true
    }

}
