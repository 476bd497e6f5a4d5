/*
 * DBSubsite is a single subsite record, such as a user, blog, community or company. It is read
 * from JSON by Gson through the @SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel writes every field in constructor order, and the private Parcel
 * constructor reads them back in that same order. Creator, exposed as CREATOR, connects that
 * constructor to the Android runtime. The companion builds instances from the v1 Subsite and v2
 * SubsiteV2 API models and picks the avatar URL, either from a direct URL or from an image
 * attachment's uuid.
 */
package ru.galnelio.osnova.db.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import ru.galnelio.osnova.db.Embeds.DBBannedInfo
import ru.galnelio.osnova.db.Embeds.DBThumb
import ru.galnelio.osnova.db.Embeds.SubsiteCommentEditor
import ru.galnelio.osnova.db.Embeds.SubsiteContact
import ru.galnelio.osnova.db.Embeds.SubsiteCounters
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.mapper.embeds.DBBannedInfoMapper
import ru.galnelio.osnova.mapper.embeds.ExternalServiceMapper
import ru.galnelio.osnova.mapper.embeds.SubsiteCommentEditorMapper
import ru.galnelio.osnova.mapper.embeds.SubsiteContactMapper
import ru.galnelio.osnova.mapper.embeds.SubsiteCountersMapper
import ru.galnelio.osnova.mapper.embeds.ThumbMapper
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.SocialAccount
import ru.galnelio.osnova.sdk.model.Subsite
import ru.galnelio.osnova.sdk.model.SubsiteV2

/**
 * Every parameter has a default value, so Kotlin also generates a no-argument constructor. Gson
 * uses it, which means any key missing from the JSON keeps the default shown here, such as type
 * -2, isBlurNsfw true or inAppDataType DATA_TYPE_FULL. The nullable fields use null when the value
 * is unknown, which is different from false or 0.
 */
data class DBSubsite(
    @SerializedName("id") val id: Int = 0,

    @SerializedName("url") val url: String? = null,
    @SerializedName("type") var type: Int = -2,
    @SerializedName("created") val created: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("nickname") var nickname: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("rules") val rules: String? = null,
    @Deprecated("avatarUrl is deprecated")
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("avatarUuid") val avatarUuid: String? = null,
    @SerializedName("avatarType") val avatarType: String? = null,
    @SerializedName("avatarColor") val avatarColor: String? = null,
    @SerializedName("karma") var karma: Long = 0,
    @SerializedName("isMuted") val isMuted: Boolean = false,
    @SerializedName("isVerified") val isVerified: Boolean = false,
    @SerializedName("isPlus") var isPlus: Boolean? = null,
    @SerializedName("isPro") var isPro: Boolean? = null,
    @SerializedName("badgeId") val badgeId: String? = null,
    @SerializedName("isEnableWriting") val isEnableWriting: Boolean = false,
    @SerializedName("isBanned") val isBanned: Boolean = false,
    @SerializedName("isSubscribed") var isSubscribed: Boolean? = null,
    @SerializedName("isRecommended") var isRecommended: Boolean = false,
    @SerializedName("isFavorited") var isFavorited: Boolean = false,
    @SerializedName("isUnsubscribable") val isUnsubscribable: Boolean = false,
    @SerializedName("isSubscribedToNewPosts") var isSubscribedToNewPosts: Boolean? = null,
    @SerializedName("isSubsitesTuned") var isSubsitesTuned: Boolean = false,
    @SerializedName("activeUntil") val activeUntil: Long = 0,
    @SerializedName("pushTopic") val pushTopic: String? = null,
    @SerializedName("userHash") val userHash: String? = null,
    @SerializedName("messengerHash") val messengerHash: String? = null,
    @SerializedName("messengerHashExpirationTime") val messengerHashExpirationTime: Long? = null,
    @SerializedName("canChangeAvatar") val canChangeAvatar: Boolean = false,
    @SerializedName("canChangeCover") val canChangeCover: Boolean = false,
    @SerializedName("isOnline") val isOnline: Boolean = false,
    @SerializedName("onlineStatusText") val onlineStatusText: String? = null,
    @SerializedName("isAvailableForMessenger") val isAvailableForMessenger: Boolean = false,

    @SerializedName("socialAccounts") val socialAccounts: List<SocialAccount>? = null,
    @SerializedName("userHashes") val userHashes: List<String>? = null,
    @SerializedName("hashtags") val hashtags: List<String>? = null,

    @SerializedName("isAdult") var isAdult: Boolean = false,
    @SerializedName("isBlurNsfw") var isBlurNsfw: Boolean = true,
    @SerializedName("subsiteSubType") val subsiteSubType: SubsiteSubType? = null,
    @SerializedName("coverY") val coverY: Int = 0,
    @SerializedName("isDonationsEnabled") val isDonationsEnabled: Boolean = false,
    @SerializedName("isPlusGiftEnabled") val isPlusGiftEnabled: Boolean = false,
    @SerializedName("tgChannelShortname") val tgChannelShortname: String? = null,

    @SerializedName("contacts") val contacts: SubsiteContact? = null,
    @SerializedName("counters") val counters: SubsiteCounters? = null,
    @SerializedName("commentEditor") val commentEditor: SubsiteCommentEditor? = null,
    @SerializedName("cover") var cover: DBThumb? = null,
    @SerializedName("bannedInfo") val bannedInfo: DBBannedInfo? = null,

    @SerializedName("achievements") val achievementsIds: List<Long> = listOf(),

    @SerializedName("entryId") var entryId: Int? = null,
    @SerializedName("inAppPosition") var inAppPosition: Int = 0,
    @SerializedName("inAppTagName") var inAppTagName: String = "",
    @SerializedName("inAppDataType") var inAppDataType: Int = DATA_TYPE_FULL,
    @SerializedName("inAppSaveForever") var inAppSaveForever: Boolean = false,
    @SerializedName("isFrozen") var isFrozen: Boolean? = false,
    @SerializedName("isRemovedByUserRequest") var isRemovedByUserRequest: Boolean? = false,
    @SerializedName("aclGroup") var aclGroup: Int? = null,
    @SerializedName("rank") var rank: Int? = null,
    @SerializedName("prevRank") var prevRank: Int? = null,
    @SerializedName("isUnverifiedBlogForCompanyWithoutPro") var isUnverifiedBlogForCompanyWithoutPro: Boolean = false,
    @SerializedName("commentingPermissions") var commentingPermissions: String? = null,
    @SerializedName("inAppUniqueTag") var inAppUniqueTag: String = "",
) : Parcelable {

    // Arguments are read positionally, in exactly the order writeToParcel writes them. Adding,
    // removing or reordering a field in only one of the two places shifts every later read and
    // corrupts the object. A nullable primitive first reads its presence int. For example, created
    // = 5 is written as 1 then 5, and null is written as a single 0, so on 0 nothing more is read.
    // Strings use readString, which carries null by itself, so they have no flag.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.run {
            // socialAccounts is framed as a presence flag, then a count, then that many
            // parcelables. This matches the writer's null check, size and writeParcelable loop.
            if (readInt() == 0) {
                null
            } else {
                // The count also presizes the list, so a list of 3 accounts allocates capacity 3
                // and reads exactly 3 entries.
                val size = readInt()
                ArrayList<SocialAccount>(size).apply {
                    repeat(size) {
                        // readParcelable needs a class loader to resolve the class name that
                        // writeParcelable stored. The !! makes a null entry throw instead of
                        // putting null into the list.
                        add(readParcelable<SocialAccount>(DBSubsite::class.java.classLoader)!!)
                    }
                }
            }
        },
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else SubsiteSubType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<SubsiteContact>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<SubsiteCounters>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<SubsiteCommentEditor>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<DBThumb>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<DBBannedInfo>().createFromParcel(parcel),
        parcel.readInt().let { size ->
            ArrayList<Long>(size).apply {
                // achievementsIds is non-null, so it has no presence flag: only a size followed by
                // the longs. For example, [7, 9] is written as 2, 7, 9.
                repeat(size) { add(parcel.readLong()) }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString() as String
    )

    // The parcel stores a value by its constant name and reads it back with valueOf. Renaming a
    // constant therefore makes an older parcel carrying the old name throw
    // IllegalArgumentException when it is read.
    enum class SubsiteSubType {
        PERSONAL_BLOG,

        BLOG,

        COMMUNITY,

        COMPANY,
    }

    // The branches are tested in order. The empty-hash check must come first, because when both
    // hash and userHash are null, the equality branch would otherwise return true.
    fun isCurrentHash(hash: String?): Boolean {
        return when {
            // A null or "" hash never matches, even when the stored hashes are also null or empty.
            hash.isNullOrEmpty() -> false
            // The primary userHash is checked before the list, so a match there does not depend on
            // userHashes being set.
            hash == userHash -> true
            // isNullOrEmpty smart-casts userHashes to non-null for the contains call below. For
            // example, userHash "a" with userHashes ["b"] returns true for "b" and false for "c".
            userHashes.isNullOrEmpty() -> false
            else -> userHashes.contains(hash)
        }
    }

    // The hash is returned only when the subsite is available for the messenger and the hash is
    // non-empty. messengerHashExpirationTime takes no part in this choice.
    fun getMessengerHashIfEnabled(): String? {
        return if (isAvailableForMessenger && !messengerHash.isNullOrEmpty()) {
            messengerHash
        } else {
            null
        }
    }

    // Nullable values are preceded by a presence flag: 0 for null, 1 followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null primitives and strings are written bare, so their order here is the only thing
        // that tells the reader which field each value belongs to.
        parcel.writeInt(id)
        parcel.writeString(url)
        parcel.writeInt(type)
        if (created == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(created)
        }
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeString(description)
        parcel.writeString(rules)
        parcel.writeString(avatarUrl)
        parcel.writeString(avatarUuid)
        parcel.writeString(avatarType)
        parcel.writeString(avatarColor)
        parcel.writeLong(karma)
        // A non-null Boolean is written as one int, 1 or 0, and the reader turns it back with !=
        // 0.
        parcel.writeInt(if (isMuted) 1 else 0)
        parcel.writeInt(if (isVerified) 1 else 0)
        // A nullable Boolean takes up to two ints. For example, isPlus = false becomes 1, 0; true
        // becomes 1, 1; and null is just 0.
        isPlus.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        isPro.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeString(badgeId)
        parcel.writeInt(if (isEnableWriting) 1 else 0)
        parcel.writeInt(if (isBanned) 1 else 0)
        isSubscribed.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeInt(if (isRecommended) 1 else 0)
        parcel.writeInt(if (isFavorited) 1 else 0)
        parcel.writeInt(if (isUnsubscribable) 1 else 0)
        isSubscribedToNewPosts.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeInt(if (isSubsitesTuned) 1 else 0)
        parcel.writeLong(activeUntil)
        parcel.writeString(pushTopic)
        parcel.writeString(userHash)
        parcel.writeString(messengerHash)
        if (messengerHashExpirationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(messengerHashExpirationTime)
        }
        parcel.writeInt(if (canChangeAvatar) 1 else 0)
        parcel.writeInt(if (canChangeCover) 1 else 0)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(onlineStatusText)
        parcel.writeInt(if (isAvailableForMessenger) 1 else 0)
        // The list is written element by element as parcelables, after its flag and size. The
        // constructor's socialAccounts block mirrors this framing.
        if (socialAccounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(socialAccounts.size)
            for (account in socialAccounts) {
                parcel.writeParcelable(account, flags)
            }
        }
        // writeStringList writes a null list as a length of -1, and createStringArrayList turns
        // that back into null, so these two lists need no separate flag.
        parcel.writeStringList(userHashes)
        parcel.writeStringList(hashtags)
        parcel.writeInt(if (isAdult) 1 else 0)
        parcel.writeInt(if (isBlurNsfw) 1 else 0)
        // Only the enum's name string is stored, and the reader rebuilds the value with
        // SubsiteSubType.valueOf.
        if (subsiteSubType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(subsiteSubType.name)
        }
        parcel.writeInt(coverY)
        parcel.writeInt(if (isDonationsEnabled) 1 else 0)
        parcel.writeInt(if (isPlusGiftEnabled) 1 else 0)
        parcel.writeString(tgChannelShortname)
        // Each embedded object writes its own fields inline, with no class name before them. That
        // is why the reader calls that type's creator at this exact position instead of using
        // readParcelable.
        if (contacts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contacts.writeToParcel(parcel, flags)
        }
        if (counters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            counters.writeToParcel(parcel, flags)
        }
        if (commentEditor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commentEditor.writeToParcel(parcel, flags)
        }
        // cover is a var, and let works on a single read of it inside the check, so one value is
        // both tested and written.
        cover.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        if (bannedInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bannedInfo.writeToParcel(parcel, flags)
        }
        // The count goes first so the reader knows how many longs follow. An empty list is written
        // as just 0.
        parcel.writeInt(achievementsIds.size)
        for (achievementId in achievementsIds) {
            parcel.writeLong(achievementId)
        }
        entryId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // inAppTagName is non-null, but it is still written with writeString. The reader casts
        // readString() back to String, which would throw if it ever received null.
        parcel.writeInt(inAppPosition)
        parcel.writeString(inAppTagName)
        parcel.writeInt(inAppDataType)
        parcel.writeInt(if (inAppSaveForever) 1 else 0)
        isFrozen.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        isRemovedByUserRequest.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        // aclGroup, rank and prevRank are nullable Ints. Each uses the same layout: a flag, then
        // the value only when the flag is 1.
        aclGroup.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        rank.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        prevRank.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeInt(if (isUnverifiedBlogForCompanyWithoutPro) 1 else 0)
        parcel.writeString(commentingPermissions)
        // inAppUniqueTag is the last value, and the reader's final argument is this string read
        // back as non-null String.
        parcel.writeString(inAppUniqueTag)
    }

    // 0 means the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // A nested class can call the private Parcel constructor, so this is the only way parcel data
    // becomes a DBSubsite.
    class Creator : Parcelable.Creator<DBSubsite> {
        override fun createFromParcel(parcel: Parcel): DBSubsite {
            // The whole layout is read by the private constructor, starting from the parcel's
            // current position.
            return DBSubsite(parcel)
        }

        override fun newArray(size: Int): Array<DBSubsite?> {
            // The platform uses this when it needs typed arrays of DBSubsite, and fills the slots
            // afterwards.
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * These are the values stored in inAppDataType. DATA_TYPE_FULL is the constructor default.
         */
        const val DATA_TYPE_FULL = 1
        const val DATA_TYPE_MINI = 2

        @JvmField
        val CREATOR: Parcelable.Creator<DBSubsite> = Creator()

        /**
         * The row the injected SubsiteV2Mapper builds, for callers outside injection.
         */
        fun fromSubsiteV2(subsite: SubsiteV2?): DBSubsite = SubsiteV2Mapper(
            ThumbMapper(ExternalServiceMapper()), SubsiteContactMapper(), SubsiteCountersMapper(),
            SubsiteCommentEditorMapper(), DBBannedInfoMapper()
        ).convert(subsite)

        /**
         * The row for a user as the v1 API returns it (a payment's user): its own fields, the
         * avatar chosen as for SubsiteV2, and karma from rating when karma is missing.
         */
        fun fromUser(user: Subsite): DBSubsite = DBSubsite(
            id = user.id, url = user.url, type = user.type, created = user.created, name = user.name,
            description = user.description, rules = user.rules,
            avatarUrl = if (!user.avatarUrl.isNullOrEmpty()) user.avatarUrl else avatarUrl(user.avatar),
            avatarUuid = user.avatar?.data?.uuid, avatarType = user.avatar?.data?.type, avatarColor = user.avatar?.data?.color,
            karma = user.karma ?: user.rating, isMuted = user.isMuted, isVerified = user.isVerified, isPlus = user.isPlus,
            isEnableWriting = user.isEnableWriting, isBanned = user.isBanned, isSubscribed = user.isSubscribed,
            isFavorited = user.isFavorited, isUnsubscribable = user.isUnsubscribable,
            isSubscribedToNewPosts = user.isSubscribedToNewPosts, isSubsitesTuned = user.isSubsitesTuned,
            activeUntil = user.activeUntil, pushTopic = user.pushTopic, userHash = user.userHash,
            messengerHash = user.messengerHash, messengerHashExpirationTime = user.messengerHashExpirationTime,
            canChangeAvatar = user.canChangeAvatar, canChangeCover = user.canChangeCover, isOnline = user.isOnline,
            onlineStatusText = user.onlineStatusText, isAvailableForMessenger = user.isAvailableForMessenger,
            socialAccounts = user.socialAccounts, userHashes = user.userHashes, hashtags = user.hashtags
        )

        /**
         * A non-empty direct avatarUrl wins. Otherwise the URL is derived from the avatar
         * attachment through the Attach overload.
         */
        fun avatarUrl(subsite: SubsiteV2?): String? {
            return when {
                // When subsite is null, the safe call gives null, isNullOrEmpty is true, and the
                // attachment branch runs with a null attachment.
                !subsite?.avatarUrl.isNullOrEmpty() -> subsite?.avatarUrl
                else -> avatarUrl(subsite?.avatar)
            }
        }

        fun avatarUrl(attach: Attach?): String? {
            attach?.data?.let { data ->
                when (val uuid = data.uuid) {
                    // A null uuid is not returned early and falls through to the conversion call
                    // below with null.
                    null -> Unit
                    else -> if (uuid.startsWith("http")) {
                        return uuid
                    }
                }
            }
            // This point is reached when there is no attachment data, no uuid, or a uuid without
            // the "http" prefix. The return inside let leaves the whole function, because let is
            // inline.
            return LeonardoOsnova.toLeonardoImageUrl(attach?.data?.uuid)
        }
    }
}
