/*
 * Turns a possibly null SubsiteV2 API model into a DBSubsite row in a single convert call. It
 * copies plain fields, replaces absent numbers and flags with defaults, and hands the nested
 * cover, contacts, counters and comment editor to the injected mappers. The mapper keeps no state
 * between calls.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.mapper.embeds.DBBannedInfoMapper
import ru.galnelio.osnova.mapper.embeds.SubsiteCommentEditorMapper
import ru.galnelio.osnova.mapper.embeds.SubsiteContactMapper
import ru.galnelio.osnova.mapper.embeds.SubsiteCountersMapper
import ru.galnelio.osnova.mapper.embeds.ThumbMapper
import ru.galnelio.osnova.sdk.model.SubsiteV2

/**
 * Besides the null defaults, convert takes socialAccounts from contacts.socials first and falls
 * back to the top-level socialAccounts. It clamps a negative coverY to 0, so -15 is stored as 0,
 * and an absent value is also 0. It maps subsiteSubType by enum name with valueOf, which throws
 * IllegalArgumentException if DBSubsite.SubsiteSubType has no constant of that name. It keeps only
 * the ids of achievements and gives an empty list when they are absent.
 */
class SubsiteV2Mapper @Inject constructor(
	private val thumbMapper: ThumbMapper,
	private val subsiteContactMapper: SubsiteContactMapper,
	private val subsiteCountersMapper: SubsiteCountersMapper,
	private val subsiteCommentEditorMapper: SubsiteCommentEditorMapper,
	dbBannedInfoMapper: DBBannedInfoMapper,
) : Mapper<SubsiteV2?, DBSubsite> {
	/**
	 * A null input still yields a row: id 0, type -2, and every defaulted flag false except
	 * isBlurNsfw, which defaults to true.
	 */
	override fun convert(v: SubsiteV2?) = DBSubsite(
		id = v?.id ?: 0,
		url = v?.url,
		type = v?.type ?: -2,
		created = v?.created,
		name = v?.name,
		nickname = v?.nickname,
		description = v?.description,
		rules = v?.rules,
		avatarUrl = DBSubsite.avatarUrl(v),
		avatarUuid = v?.avatar?.data?.uuid,
		avatarType = v?.avatar?.data?.type,
		avatarColor = v?.avatar?.data?.color,
		karma = v?.rating ?: 0L,
		isMuted = v?.isMuted ?: false,
		isVerified = v?.isVerified ?: false,
		isEnableWriting = v?.isEnableWriting ?: false,
		isBanned = v?.isBanned ?: false,
		isSubscribed = v?.isSubscribed,
		isRecommended = v?.isRecommended ?: false,
		isFavorited = v?.isFavorited ?: false,
		isUnsubscribable = v?.isUnsubscribable ?: false,
		isSubscribedToNewPosts = v?.isSubscribedToNewPosts,
		isSubsitesTuned = v?.isSubsitesTuned ?: false,
		pushTopic = v?.pushTopic,
		userHash = v?.userHash,
		messengerHash = v?.messengerHash,
		isPlus = v?.isPlus,
		isPro = v?.isPro,
		badgeId = v?.badgeId,
		activeUntil = v?.activeUntil ?: 0L,
		messengerHashExpirationTime = v?.messengerHashExpirationTime,
		canChangeAvatar = v?.canChangeAvatar ?: false,
		canChangeCover = v?.canChangeCover ?: false,
		isOnline = v?.isOnline ?: false,
		onlineStatusText = v?.onlineStatusText,
		isAvailableForMessenger = v?.isAvailableForMessenger ?: false,
		socialAccounts = v?.contacts?.socials ?: v?.socialAccounts,
		userHashes = v?.userHashes,
		hashtags = v?.hashtags,
		cover = v?.cover?.data?.let { thumbMapper.toDbThumb(null, it) },
		contacts = v?.contacts?.let { subsiteContactMapper.convert(it) },
		isAdult = v?.isAdult ?: false,
		isBlurNsfw = v?.isBlurNsfw ?: true,

		subsiteSubType = v?.subsiteSubType?.let { DBSubsite.SubsiteSubType.valueOf(it.name) },
		coverY = (v?.coverY ?: 0).let { if (it < 0) 0 else it },
		counters = v?.counters?.let {
			// Counters from the API go through subsiteCountersMapper. Without them, a zero-filled
			// SubsiteCounters is built whose fourth value takes counterSubscribers, so a
			// counterSubscribers of 120 gives 0, 0, 0, 120, 0, 0 with votes 0.
			subsiteCountersMapper.convert(it)
		} ?: Embeds.SubsiteCounters(
			0,
			0,
			0,
			v?.counterSubscribers ?: 0,
			0,
			0,
			Embeds.SubsiteCountersVotes(0),
		),
		isDonationsEnabled = v?.isDonationsEnabled ?: false,
		isPlusGiftEnabled = v?.isPlusGiftEnabled ?: false,

		tgChannelShortname = v?.tgChannelShortname,
		commentEditor = v?.commentEditor?.let {
			// Unlike counters, a missing comment editor stays null and gets no default.
			subsiteCommentEditorMapper.convert(it)
		},
		bannedInfo = v?.bannedInfo?.let {
			// Banned info is rebuilt inline from its text, until and reason values, and absent
			// banned info stays null.
			Embeds.DBBannedInfo(it.text, it.until, it.reason)
		},

		isRemovedByUserRequest = v?.isRemovedByUserRequest,
		isFrozen = v?.isFrozen,

		aclGroup = v?.aclGroup,
		rank = v?.rank,
		prevRank = v?.prevRank,
		isUnverifiedBlogForCompanyWithoutPro = v?.isUnverifiedBlogForCompanyWithoutPro ?: false,
		commentingPermissions = v?.commentingPermissions,

		achievementsIds = v?.achievements?.map { it.id } ?: emptyList()
	)
}
