package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.EntityHash
import ru.galnelio.osnova.db.entities.DBComment
import ru.galnelio.osnova.mapper.embeds.CommentEtcControlsMapper
import ru.galnelio.osnova.mapper.embeds.DonateMapper
import ru.galnelio.osnova.sdk.model.Comment

/**
 * Maps an API Comment to a DBComment row. Media is dropped for deleted comments, and position
 * fills both position and branchPosition.
 */
class CommentMapper @Inject constructor(
    commentEtcControlsMapper: CommentEtcControlsMapper,
    donateMapper: DonateMapper
) : Mapper<Comment, DBComment> {

    override fun convert(data: Comment): DBComment {
        return DBComment(
            position = data.position,
            id = data.id,
            authorId = data.author?.id,
            date = data.date,
            dateModified = data.lastModificationDate,
            isFavorited = data.isFavorited,
            dateFavorite = data.dateFavorite,
            isEdited = data.isEdited,
            entryId = data.entry?.id,
            media = if (data.isDeleted) null else data.media, // TODO Is it required?
            level = data.level,
            isPinned = data.isPinned,
            isIgnored = data.isIgnored,
            isRemoved = data.isRemoved,
            isRemovedByModerator = data.isRemovedByModerator,
            isBanned = data.isHiddenByBan,
            replyTo = data.replyTo,
            text = data.text,
            controls = data.etcControls?.let { CommentEtcControlsMapper.convert(it) },
            donate = data.donation?.toInt()?.let { Embeds.Donate(it) },
            donation = data.donations?.let { Embeds.Donation(it.amount, it.isDonated) },
            hasBranch = data.hasBranch,
            branchPosition = data.position,
            entityHash = EntityHash.ReactionCounters(1, data.id).toKey()
        )
    }

    /**
     * Like convert, but swaps the reaction-counter key for a tag-scoped key, e.g. tag "feed" and
     * id 42 give "feed-42", and records the tag.
     */
    fun convertWithTag(comment: Comment, tag: String) = convert(comment).also {
        it.inAppTagName = tag
        it.entityHash = "$tag-${comment.id}"
    }
}
