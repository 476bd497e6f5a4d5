package ru.galnelio.osnova.db.pojo

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.ReactionCounterDb

/**
 * Every field except commentId, the inApp fields, the two hashes and the two lists is nullable, so
 * readers must handle absent values.
 */
data class CommentPOJO(
    val commentId: Long,
    val authorId: Int?,
    val date: Long?,
    val lastModificationDate: Long?,
    val isFavorited: Boolean?,
    val dateFavorite: Long?,
    val isEdited: Boolean?,
    val entryId: Int?,
    val level: Int?,
    val isPinned: Boolean?,
    val isIgnored: Boolean?,
    val isRemoved: Boolean?,
    val isRemovedByModerator: Boolean?,
    val isHiddenByBan: Boolean?,
    val replyTo: Long?,
    val text: String?,
    val attaches: String?,
    val isPeekIgnoredComment: Boolean?,
    val hasBranch: Boolean?,
    val inAppPosition: Int,
    val inAppTagName: String,
    val inAppSaveForever: Boolean,
    val entityHash: String,
    val reactionEntityHash: String,
    val etcControls: Embeds.CommentEtcControls?,
    val donate: Embeds.Donate?,
    val donation: Embeds.Donation?,
    val entry: EntryPojo?,
    val author: AuthorPojo?,
    val dbAttaches: List<DBAttach>,
    val reactionCounter: List<ReactionCounterDb>
) {
    /**
     * Kept empty so that extension functions can be declared on CommentPOJO.Companion.
     */
    companion object

    /**
     * The rating the older comment row shows, from the comment's reaction counters: their total,
     * a vote of 1 when the user has set one of them (0 otherwise); reaction totals are never hidden.
     */
    val likes: Embeds.CommentLikes
        get() = Embeds.CommentLikes(
            reactionCounter.sumOf { it.count },
            if (reactionCounter.any { it.isSelected }) 1 else 0,
            false
        )

    /**
     * The older list showed a pinned comment twice, a copy on top of the thread. The comments
     * stored now are each one row in place, pinned or not, so none is a copy.
     */
    val isPinnedCopy: Boolean?
        get() = false

    /**
     * The parent's author can be null as a whole; isOnline, isMuted and isDonationsEnabled are
     * never null.
     */
    data class AuthorPojo(
        val name: String?,
        val avatarUrl: String?,
        val avatarUuid: String?,
        val avatarType: String?,
        val badgeId: String?,
        val isOnline: Boolean,
        val isMuted: Boolean,
        val isFrozen: Boolean?,
        val isPlus: Boolean?,
        val isDonationsEnabled: Boolean,
        val isRemovedByUserRequest: Boolean?,
        val isVerified: Boolean? = null
    )

    data class EntryPojo(
        val subsiteId: Int
    )
}
