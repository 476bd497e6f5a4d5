/*
 * Converts an SDK EntryV2 into the DBEntry row stored for a post. Counters, etc-controls, repost
 * and comment editor go through injected embed mappers, while html, the comments-seen count and
 * the donation are built inline as Embeds values. The summary text is run through
 * PostSummaryModelMapper, and a failure there drops only the summary instead of the whole entry. A
 * missing author id becomes 0, nullable flags such as isFrozen default to false, and the subsite
 * id falls back to the entry's own subsiteId.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.core_mapper.postMenus.PostSummaryModelMapper
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.EntityHash
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.mapper.embeds.EntryCommentEditorMapper
import ru.galnelio.osnova.mapper.embeds.EntryCountersMapper
import ru.galnelio.osnova.mapper.embeds.EntryEtcControlsMapper
import ru.galnelio.osnova.mapper.embeds.HtmlMapper
import ru.galnelio.osnova.mapper.embeds.RepostMapper
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.sdk.model.postMenus.PostSummaryDto

class EntryV2Mapper @Inject constructor(
    htmlMapper: HtmlMapper,
    private val countersMapper: EntryCountersMapper,
    commentsSeenCountMapper: CommentsSeenCountMapper,
    private val etcControlsMapper: EntryEtcControlsMapper,
    private val repostMapper: RepostMapper,
    private val commentEditorMapper: EntryCommentEditorMapper,
    donationDtoMapper: DonationDtoMapper,
    postSummaryModelMapper: PostSummaryModelMapper,
) : Mapper<EntryV2, DBEntry> {

    /**
     * Public read-only alias of the injected PostSummaryModelMapper; convert reaches the summary
     * converter only through this property.
     */
    val summaryMapper: PostSummaryModelMapper = postSummaryModelMapper

    /**
     * Each nested object is optional: html, counters, commentsSeenCount, commentEditor, repost and
     * donation come out null when their source field is null. etcControls is the exception and is
     * passed to its mapper as is. The reaction key pairs the entry id with 0.
     */
    override fun convert(data: EntryV2): DBEntry {
        // hasAllCoverBlocks counts blocks: with 0, 1 or 2 the cover shows them all. Null blocks
        // count as Int.MAX_VALUE, so an entry without a block list never has them all.
        return DBEntry(
            id = data.id,
            authorId = data.author?.id ?: 0,
            subsiteId = data.subsite?.id ?: data.subsiteId, // TODO Check if it should be null
            title = data.title,
            date = data.date,
            dateModified = data.dateModified,
            dateFavorite = data.dateFavorite,
            isCommentsEnabled = data.isCommentsEnabled,
            isFavorited = data.isFavorited,
            isPinned = data.isPinned,
            subscribedToThreads = data.subscribedToThreads,
            isEditorial = data.isEditorial,
            isPromoted = data.isPromoted,
            isBlur = data.isBlur,
            isDisabledAd = data.isDisabledAd,
            isAudioAvailable = data.isAudioAvailable,
            hasAllCoverBlocks = (data.blocks?.size ?: Int.MAX_VALUE) <= 2,
            audioUrl = data.audioUrl,
            url = data.url,
            warningFromEditor = data.warningFromEditor,
            isRemovedByUserRequest = data.isRemovedByUserRequest ?: false,
            isFrozen = data.isFrozen ?: false,
            popularCommentId = data.popularCommentId,
            popularCommentText = data.popularCommentText,
            popularCommentAvatarUuid = data.popularCommentAvatarUuid,
            popularCommentAvatarType = data.popularCommentAvatarType,
            statGroup = data.statGroup,
            source = data.source,
            reactionEntityHash = EntityHash.ReactionCounters(data.id.toLong(), 0).toKey(),
            html = data.html?.let { Embeds.Html(it.layout, it.version) },
            counters = data.counters?.let { countersMapper.convert(it) },
            commentsSeenCount = data.commentsSeenCount?.let { Embeds.CommentsSeenCount(it.count, it.date) },
            etcControls = etcControlsMapper.convert(data.etcControls),
            isExistSummaryContent = data.isExistSummaryContent ?: false,
            summaryContent = data.summaryContent?.let {
                // The raw summary is wrapped in PostSummaryDto.Data and then PostSummaryDto so
                // that the mapper, which takes a whole DTO, can be reused, and only its summary is
                // kept. runCatching turns any exception from that conversion into null. So
                // summaryContent is null both when the source has no summary and when the
                // conversion throws.
                runCatching { summaryMapper.convert(PostSummaryDto(PostSummaryDto.Data(it))).summary }.getOrNull()
            },
            commentEditor = data.commentEditor?.let { commentEditorMapper.convert(it) },
            inAppIsOffline = data.isOffline,
            repost = data.repostData?.let { repostMapper.convert(it) },
            donation = data.donation?.let { Embeds.Donation(it.amount, it.isDonated) }
        )
    }

}
