/*
 * Converts an SDK Comment into the DBComment row kept in the local database. Most fields are
 * copied one to one, and only the etc-controls go through CommentEtcControlsMapper. convertWithTag
 * runs convert first and then stamps the tag name and entity hash onto the result, so a tagged row
 * gets everything convert sets plus those two fields.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.EntityHash
import ru.galnelio.osnova.db.entities.DBComment
import ru.galnelio.osnova.mapper.embeds.CommentEtcControlsMapper
import ru.galnelio.osnova.mapper.embeds.DonateMapper
import ru.galnelio.osnova.sdk.model.Comment

class CommentMapper @Inject constructor(
    private val commentEtcControlsMapper: CommentEtcControlsMapper,
    donateMapper: DonateMapper
) : Mapper<Comment, DBComment> {

    override fun convert(data: Comment): DBComment {
        // data.position fills both position and inAppPosition. The reaction key pairs the comment
        // id with 1, whereas both entry mappers pass 0. donate comes from the numeric donation
        // field through toInt, and donation comes from the donations object; each is null when its
        // source is null.
        return DBComment(
            position = data.position,
            commentId = data.id,
            authorId = data.author?.id,
            date = data.date,
            lastModificationDate = data.lastModificationDate,
            isFavorited = data.isFavorited,
            dateFavorite = data.dateFavorite,
            isEdited = data.isEdited,
            entryId = data.entry?.id,
            attaches = null, // The media are stored as attach rows of their own (CommentsRepo).
            level = data.level,
            isPinned = data.isPinned,
            isIgnored = data.isIgnored,
            isRemoved = data.isRemoved,
            isRemovedByModerator = data.isRemovedByModerator,
            isHiddenByBan = data.isHiddenByBan,
            replyTo = data.replyTo,
            text = data.text,
            etcControls = data.etcControls?.let { commentEtcControlsMapper.convert(it) },
            donate = data.donation?.toInt()?.let { Embeds.Donate(it) },
            donation = data.donations?.let { Embeds.Donation(it.amount, it.isDonated) },
            hasBranch = data.hasBranch,
            inAppPosition = data.position,
            reactionEntityHash = EntityHash.ReactionCounters(data.id, 1).toKey()
        )
    }

    /**
     * The entity hash joins the tag and the comment id with a dash, so tag "feed" and id 42 give
     * "feed-42".
     */
    fun convertWithTag(comment: Comment, tag: String) = convert(comment).also {
        it.inAppTagName = tag
        it.entityHash = "$tag-${comment.id}"
    }
}
