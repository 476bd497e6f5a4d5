/*
 * Holds one subsite's stored state as constructor properties and nested values from Embeds, plus
 * two mutable lists of related SubsitePOJO instances assigned after construction. The class is not
 * a data class, so equals, hashCode and toString are written out by hand over the same constructor
 * properties in the same order. A new constructor property must be added to all three, or two
 * equal objects may hash differently. The related lists sit outside all three methods, so filling
 * them never changes an instance's hash or its printed form.
 */
package ru.galnelio.osnova.db.pojo

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.sdk.model.SocialAccount

/**
 * Only inAppUniqueTag and inAppTagName are non-null strings, and id, type, karma, activeUntil and
 * every flag are non-null primitives, so a caller must supply real values for those; every other
 * property may be null.
 */
class SubsitePOJO(
    val entryId: Long?,
    val id: Int,
    val url: String?,
    val type: Int,
    val created: Long?,
    val name: String?,
    val nickname: String?,
    val description: String?,
    val rules: String?,
    val avatarUrl: String?,
    val avatarUuid: String?,
    val avatarType: String?,
    val karma: Long,
    val isMuted: Boolean,
    val isVerified: Boolean,
    val isPlus: Boolean,
    val isPro: Boolean,
    val badgeId: String?,
    val isEnableWriting: Boolean,
    val isBanned: Boolean,
    val isSubscribed: Boolean,
    val isRecommended: Boolean,
    val isFavorited: Boolean,
    val isUnsubscribable: Boolean,
    val isSubscribedToNewPosts: Boolean,
    val isSubsitesTuned: Boolean,
    val activeUntil: Long,
    val pushTopic: String?,
    val userHash: String?,
    val messengerHash: String?,
    val messengerHashExpirationTime: Long?,
    val canChangeAvatar: Boolean,
    val canChangeCover: Boolean,
    val isOnline: Boolean,
    val onlineStatusText: String?,
    val isAvailableForMessenger: Boolean,
    val socialAccounts: List<SocialAccount>?,
    val userHashes: List<String>?,
    val hashtags: List<String>?,
    val isAdult: Boolean,
    val isBlurNsfw: Boolean,
    val inAppUniqueTag: String,
    val inAppTagName: String,
    val isRemovedByUserRequest: Boolean,
    val isFrozen: Boolean,
    val rank: Int?,
    val prevRank: Int?,
    val contacts: Embeds.SubsiteContact?,
    val counters: Embeds.SubsiteCounters?,
    val commentEditor: Embeds.SubsiteCommentEditor?,
    val cover: Embeds.DBThumb?,
    val bannedInfo: Embeds.DBBannedInfo?
) {
    /**
     * The first subsites this one is subscribed to and that subscribe to it, as stored under their list tags
     * (SubsitesRepo.getSubsiteLiveData fills them); not columns, and not part of equals.
     */
    var subscriptions: List<SubsitePOJO> = emptyList()
    // Mutable and left out of hashCode, so reassigning it on an instance already held in a HashSet
    // or used as a HashMap key does not strand it under a stale hash.
    var subscribers: List<SubsitePOJO> = emptyList()

    // Compares fields one by one and returns false at the first mismatch; lists are compared
    // element by element in order through List.equals, and the Embeds values and SocialAccount
    // elements through their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, including a SubsitePojoMini with the same id, is never equal.
        if (other !is SubsitePOJO) return false

        // entryId takes part in equality, so the same subsite held under two entries is not equal:
        // id 5 with entryId 10 against id 5 with entryId null gives false here.
        if (entryId != other.entryId) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (type != other.type) return false
        if (created != other.created) return false
        if (name != other.name) return false
        if (nickname != other.nickname) return false
        if (description != other.description) return false
        if (rules != other.rules) return false
        if (avatarUrl != other.avatarUrl) return false
        if (avatarUuid != other.avatarUuid) return false
        if (avatarType != other.avatarType) return false
        if (karma != other.karma) return false
        if (isMuted != other.isMuted) return false
        if (isVerified != other.isVerified) return false
        if (isPlus != other.isPlus) return false
        if (isPro != other.isPro) return false
        if (badgeId != other.badgeId) return false
        if (isEnableWriting != other.isEnableWriting) return false
        if (isBanned != other.isBanned) return false
        if (isSubscribed != other.isSubscribed) return false
        if (isRecommended != other.isRecommended) return false
        if (isFavorited != other.isFavorited) return false
        if (isUnsubscribable != other.isUnsubscribable) return false
        if (isSubscribedToNewPosts != other.isSubscribedToNewPosts) return false
        if (isSubsitesTuned != other.isSubsitesTuned) return false
        if (activeUntil != other.activeUntil) return false
        if (pushTopic != other.pushTopic) return false
        if (userHash != other.userHash) return false
        if (messengerHash != other.messengerHash) return false
        // Nullable Long values are compared with equals, not by reference, so two separately boxed
        // timestamps with the same value count as equal.
        if (messengerHashExpirationTime != other.messengerHashExpirationTime) return false
        if (canChangeAvatar != other.canChangeAvatar) return false
        if (canChangeCover != other.canChangeCover) return false
        if (isOnline != other.isOnline) return false
        if (onlineStatusText != other.onlineStatusText) return false
        if (isAvailableForMessenger != other.isAvailableForMessenger) return false
        // A null list and an empty list differ here, and in hashCode too, where null adds 0 and an
        // empty list adds its hash of 1.
        if (socialAccounts != other.socialAccounts) return false
        if (userHashes != other.userHashes) return false
        if (hashtags != other.hashtags) return false
        if (isAdult != other.isAdult) return false
        if (isBlurNsfw != other.isBlurNsfw) return false
        if (inAppUniqueTag != other.inAppUniqueTag) return false
        if (inAppTagName != other.inAppTagName) return false
        if (isRemovedByUserRequest != other.isRemovedByUserRequest) return false
        if (isFrozen != other.isFrozen) return false
        if (rank != other.rank) return false
        if (prevRank != other.prevRank) return false
        if (contacts != other.contacts) return false
        if (counters != other.counters) return false
        if (commentEditor != other.commentEditor) return false
        if (cover != other.cover) return false
        if (bannedInfo != other.bannedInfo) return false

        return true
    }

    // Folds each property into an Int by multiplying the running result by 31 and adding the next
    // hash, in the same order as equals, with null fields adding 0. Example: entryId null gives 0,
    // then id 5 gives 31*0+5 = 5 before url is mixed in. Overflow simply wraps, as Int arithmetic
    // does.
    override fun hashCode(): Int {
        var result = entryId?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        // created is nullable but has no null check here: Kotlin's Any?.hashCode() extension
        // returns 0 for null, which matches the other nullable fields.
        result = 31 * result + created.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (rules?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (avatarUuid?.hashCode() ?: 0)
        result = 31 * result + (avatarType?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits together with xor, so karma 1 contributes
        // 1.
        result = 31 * result + karma.hashCode()
        // Booleans hash to 1231 for true and 1237 for false, following the JVM Boolean contract.
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + isVerified.hashCode()
        result = 31 * result + isPlus.hashCode()
        result = 31 * result + isPro.hashCode()
        result = 31 * result + (badgeId?.hashCode() ?: 0)
        result = 31 * result + isEnableWriting.hashCode()
        result = 31 * result + isBanned.hashCode()
        result = 31 * result + isSubscribed.hashCode()
        result = 31 * result + isRecommended.hashCode()
        result = 31 * result + isFavorited.hashCode()
        result = 31 * result + isUnsubscribable.hashCode()
        result = 31 * result + isSubscribedToNewPosts.hashCode()
        result = 31 * result + isSubsitesTuned.hashCode()
        result = 31 * result + activeUntil.hashCode()
        result = 31 * result + (pushTopic?.hashCode() ?: 0)
        result = 31 * result + (userHash?.hashCode() ?: 0)
        result = 31 * result + (messengerHash?.hashCode() ?: 0)
        result = 31 * result + (messengerHashExpirationTime?.hashCode() ?: 0)
        result = 31 * result + canChangeAvatar.hashCode()
        result = 31 * result + canChangeCover.hashCode()
        result = 31 * result + isOnline.hashCode()
        result = 31 * result + (onlineStatusText?.hashCode() ?: 0)
        result = 31 * result + isAvailableForMessenger.hashCode()
        result = 31 * result + (socialAccounts?.hashCode() ?: 0)
        result = 31 * result + (userHashes?.hashCode() ?: 0)
        result = 31 * result + (hashtags?.hashCode() ?: 0)
        result = 31 * result + isAdult.hashCode()
        result = 31 * result + isBlurNsfw.hashCode()
        result = 31 * result + inAppUniqueTag.hashCode()
        result = 31 * result + inAppTagName.hashCode()
        result = 31 * result + isRemovedByUserRequest.hashCode()
        result = 31 * result + isFrozen.hashCode()
        // An Int hashes to itself, so its value is added directly: rank 7 adds 7, while null and 0
        // both add 0 and only equals tells them apart.
        result = 31 * result + (rank ?: 0)
        // Each value is scaled by 31 at a different step, so order matters: with rank r, rank 3
        // and prevRank 4 give 961r+97, but rank 4 and prevRank 3 give 961r+127.
        result = 31 * result + (prevRank ?: 0)
        result = 31 * result + (contacts?.hashCode() ?: 0)
        result = 31 * result + (counters?.hashCode() ?: 0)
        result = 31 * result + (commentEditor?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (bannedInfo?.hashCode() ?: 0)
        return result
    }

    // Prints every constructor property in declaration order but leaves out subscriptions and
    // subscribers, so logging one subsite never prints the nested subsites held in those lists.
    override fun toString(): String {
        return "SubsitePOJO(" +
                "entryId=$entryId" +
                ", id=$id" +
                ", url=$url" +
                ", type=$type" +
                ", created=$created" +
                ", name=$name" +
                ", nickname=$nickname" +
                ", description=$description" +
                ", rules=$rules" +
                ", avatarUrl=$avatarUrl" +
                ", avatarUuid=$avatarUuid" +
                ", avatarType=$avatarType" +
                ", karma=$karma" +
                ", isMuted=$isMuted" +
                ", isVerified=$isVerified" +
                ", isPlus=$isPlus" +
                ", isPro=$isPro" +
                ", badgeId=$badgeId" +
                ", isEnableWriting=$isEnableWriting" +
                ", isBanned=$isBanned" +
                ", isSubscribed=$isSubscribed" +
                ", isRecommended=$isRecommended" +
                ", isFavorited=$isFavorited" +
                ", isUnsubscribable=$isUnsubscribable" +
                ", isSubscribedToNewPosts=$isSubscribedToNewPosts" +
                ", isSubsitesTuned=$isSubsitesTuned" +
                ", activeUntil=$activeUntil" +
                ", pushTopic=$pushTopic" +
                ", userHash=$userHash" +
                ", messengerHash=$messengerHash" +
                ", messengerHashExpirationTime=$messengerHashExpirationTime" +
                ", canChangeAvatar=$canChangeAvatar" +
                ", canChangeCover=$canChangeCover" +
                ", isOnline=$isOnline" +
                ", onlineStatusText=$onlineStatusText" +
                ", isAvailableForMessenger=$isAvailableForMessenger" +
                ", socialAccounts=$socialAccounts" +
                ", userHashes=$userHashes" +
                ", hashtags=$hashtags" +
                ", isAdult=$isAdult" +
                ", isBlurNsfw=$isBlurNsfw" +
                ", inAppUniqueTag=$inAppUniqueTag" +
                ", inAppTagName=$inAppTagName" +
                ", isRemovedByUserRequest=$isRemovedByUserRequest" +
                ", isFrozen=$isFrozen" +
                ", rank=$rank" +
                ", prevRank=$prevRank" +
                ", contacts=$contacts" +
                ", counters=$counters" +
                ", commentEditor=$commentEditor" +
                ", cover=$cover" +
                ", bannedInfo=$bannedInfo" +
                ")"
    }
}
