/*
 * Builds an EntryPojoMini from a single SDK EntryV2 in one pass: the entry together with its
 * blocks, reaction counters, author and subsite. The entry id is the shared link. It becomes the
 * entry's reaction key, the contentId and contentEntityHash of every reaction counter row, and the
 * entryId of both subsite pojos. Blocks go to BlockMapper, counters and repost go to the embed
 * mappers, and author and subsite go through toSubsitePojoMini, which is static so it can be
 * called without a mapper instance.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.EntityHash
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePojoMini
import ru.galnelio.osnova.mapper.embeds.EntryCountersMapper
import ru.galnelio.osnova.mapper.embeds.RepostMapper
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.sdk.model.SubsiteV2

/**
 * Builds the lighter EntryPojoMini. Unlike EntryV2Mapper, it also maps blocks, reaction counters
 * and author/subsite pojos.
 */
class EntryV2ToEntryPojoMiniMapper @Inject constructor(
    private val countersMapper: EntryCountersMapper,
    commentsSeenCountMapper: CommentsSeenCountMapper,
    private val repostMapper: RepostMapper,
    val blockMapper: BlockMapper,
) : Mapper<EntryV2, EntryPojoMini> {

    /**
     * hasAllCoverBlocks follows the same rule as EntryV2Mapper: at most 2 blocks, and a null block
     * list never has them all. Null blocks and null reactions give empty lists.
     */
    override fun convert(data: EntryV2): EntryPojoMini {
        // inAppPosition, inAppTagName and the entity hash fields are not taken from the EntryV2.
        // This mapper sets them to 0 and empty strings, and nothing in it fills them later.
        // reactionEntityHash is built from the same id and 0 arguments as in EntryV2Mapper.
        return EntryPojoMini(
            entryId = data.id,
            authorId = data.author?.id ?: 0,// TODO Check if it should be null
            subsiteId = data.subsite?.id ?: data.subsiteId, // TODO Check if it should be null
            title = data.title,
            date = data.date,
            dateModified = data.dateModified,
            isCommentsEnabled = data.isCommentsEnabled,
            isFavorited = data.isFavorited,
            isPinned = data.isPinned,
            isEditorial = data.isEditorial,
            isPromoted = data.isPromoted,
            isBlur = data.isBlur,
            hasAllCoverBlocks = (data.blocks?.size ?: Int.MAX_VALUE) <= 2,
            isAudioAvailable = data.isAudioAvailable,
            audioUrl = data.audioUrl,
            popularCommentText = data.popularCommentText,
            popularCommentId = data.popularCommentId,
            popularCommentAvatarUuid = data.popularCommentAvatarUuid,
            popularCommentAvatarType = data.popularCommentAvatarType,
            statGroup = data.statGroup,
            warningFromEditor = data.warningFromEditor,
            isRemovedByUserRequest = data.isRemovedByUserRequest ?: false,
            isFrozen = data.isFrozen ?: false,
            source = data.source,
            isExistSummaryContent = data.isExistSummaryContent ?: false,
            inAppIsOffline = data.isOffline,
            inAppPosition = 0,
            inAppTagName = "",
            entityHash = "",
            reactionEntityHash = EntityHash.ReactionCounters(data.id.toLong(), 0).toKey(),
            authorEntityHash = "",
            subsiteEntityHash = "",
            counters = data.counters?.let { countersMapper.convert(it) },
            commentsSeenCount = data.commentsSeenCount?.let { Embeds.CommentsSeenCount(it.count, it.date) },
            repost = data.repostData?.let { repostMapper.convert(it) },
            donation = data.donation?.let { Embeds.Donation(it.amount, it.isDonated) },
            blocks = data.blocks?.map { blockMapper.convert(it) } ?: emptyList(),
            reactionCounters = data.reactions?.run {
                // Inside run the receiver is data.reactions, so counters and reactionId are its
                // members. The id is widened to Long once and reused for every row, so each
                // counter row points at this entry and carries its reaction key.
                val blogEntryId = data.id.toLong()
                counters.map {
                    // isSelected marks the counter whose id equals the reactions' reactionId. With
                    // reactionId 3 and counters 1, 3 and 5, only the row for 3 is selected. If
                    // reactionId matches no counter, every row has isSelected false.
                    ReactionCounterDb(
                        count = it.count,
                        reactionId = it.id,
                        contentId = blogEntryId,
                        contentEntityHash = EntityHash.ReactionCounters(blogEntryId, 0).toKey(),
                        isSelected = it.id == reactionId
                    )
                }
            } ?: emptyList(),
            author = data.author?.let { toSubsitePojoMini(it, data.id.toLong()) },
            subsite = data.subsite?.let { toSubsitePojoMini(it, data.id.toLong()) }
        )
    }

    companion object {

        /**
         * l becomes SubsitePojoMini.entryId and v.id its id. Callers pass the entry id, so author and
         * subsite rows both carry it. Nullable subscription flags become false.
         */
        @JvmStatic
        fun toSubsitePojoMini(v: SubsiteV2, l: Long) = SubsitePojoMini(
            entryId = l,
            id = v.id,
            type = v.type,
            name = v.name,
            avatarUrl = v.avatarUrl,
            avatarUuid = v.avatar?.data?.uuid,
            avatarType = v.avatar?.data?.type,
            isPlus = v.isPlus,
            isVerified = v.isVerified,
            badgeId = v.badgeId,
            isSubscribed = v.isSubscribed ?: false,
            isSubscribedToNewPosts = v.isSubscribedToNewPosts ?: false,
            isPlusGiftEnabled = v.isPlusGiftEnabled,
            inAppTagName = "",
            subsiteSubType = v.subsiteSubType.run {
                // The when is the value of the run block, so it must be exhaustive: adding a value
                // to SubsiteV2.SubsiteSubType fails compilation here until it is mapped. Each
                // value maps to the DBSubsite constant of the same name and null stays null; the
                // run receiver itself is not used.
                when(v.subsiteSubType) {
                    SubsiteV2.SubsiteSubType.PERSONAL_BLOG -> DBSubsite.SubsiteSubType.PERSONAL_BLOG
                    SubsiteV2.SubsiteSubType.BLOG -> DBSubsite.SubsiteSubType.BLOG
                    SubsiteV2.SubsiteSubType.COMMUNITY -> DBSubsite.SubsiteSubType.COMMUNITY
                    SubsiteV2.SubsiteSubType.COMPANY -> DBSubsite.SubsiteSubType.COMPANY
                    null -> null
                }
            },
            isDonationsEnabled = v.isDonationsEnabled
        )

    }

}
