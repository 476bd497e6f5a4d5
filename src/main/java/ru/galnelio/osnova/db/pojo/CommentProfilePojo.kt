/*
 * Carries one comment with its author, its entry's title, its attachments and reaction counters,
 * as plain values with no logic.
 */
package ru.galnelio.osnova.db.pojo

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.entities.ReactionCounterDb

/**
 * Only commentId, both hashes and both lists are non-null; every other field may be null.
 */
data class CommentProfilePojo(
    val entryId: Int?,
    val commentId: Long,
    val authorId: Int?,
    val date: Long?,
    val text: String?,
    val entityHash: String,
    val reactionEntityHash: String,
    val donate: Embeds.Donate?,
    val donation: Embeds.Donation?,
    val entry: EntryPojo?,
    val author: AuthorPojo?,
    val attaches: List<DBAttach>,
    val reactionCounter: List<ReactionCounterDb>
) {
    /**
     * Here isVerified is a non-null Boolean with no default.
     */
    data class AuthorPojo(
        val name: String?,
        val avatarUrl: String?,
        val isVerified: Boolean,
        val isDonationsEnabled: Boolean
    )

    data class EntryPojo(
        val title: String?
    )
}
