/*
 * Models a subsite profile (user, section or company, per the type constants) as Gson decodes it
 * from JSON, with each @SerializedName giving the wire key. @Parcelize makes it a Parcelable so it
 * can be passed between Android components. Counters, CountersVotes and BannedInfo are nested into
 * the profile through its counters and bannedInfo properties, while AvatarResult is a separate
 * result shape that no property here refers to.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

@Parcelize
data class SubsiteV2(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: Int = TYPE_UNSPECIFIED,
    @SerializedName("name") val name: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("avatar") val avatar: Attach? = null,
    @SerializedName("cover") val cover: Attach? = null,
    @SerializedName("coverY") val coverY: Int = 0,
    @SerializedName("created") val created: Long = 0L,
    @SerializedName("url") val url: String? = null,
    @SerializedName("subtype") val subsiteSubType: SubsiteSubType? = null,
    @SerializedName("hashtags") val hashtags: List<String>? = listOf(),
    @SerializedName("isSubscribed") val isSubscribed: Boolean? = null,
    @SerializedName("isVerified") val isVerified: Boolean = false,
    @SerializedName("isOnline") val isOnline: Boolean = false,
    @SerializedName("isMuted") val isMuted: Boolean = false,
    @SerializedName("isUnsubscribable") val isUnsubscribable: Boolean = false,
    @SerializedName("isEnableWriting") val isEnableWriting: Boolean = false,
    @SerializedName("isSubscribedToNewPosts") val isSubscribedToNewPosts: Boolean? = null,
    @SerializedName("rating") val rating: Long = 0L,
    @SerializedName("contacts") val contacts: SubsiteContacts? = null,
    @SerializedName("commentEditor") val commentEditor: CommentEditor? = null,
    @SerializedName("isAvailableForMessenger") val isAvailableForMessenger: Boolean = false,
    @SerializedName("isPlus") val isPlus: Boolean? = null,
    @SerializedName("isPro") val isPro: Boolean? = null,
    @SerializedName("badgeId") val badgeId: String? = null,
    @SerializedName("counters") val counters: Counters? = null,
    @SerializedName("rules") var rules: String? = null,
    @SerializedName("isFavorited") var isFavorited: Boolean = false,
    @SerializedName("counterSubscribers") val counterSubscribers: Int?,
    @SerializedName("isPlusGiftEnabled") val isPlusGiftEnabled: Boolean = false,
    @SerializedName("isDonationsEnabled") val isDonationsEnabled: Boolean = false,
    @SerializedName("tgChannelShortname") val tgChannelShortname: String? = null,
    @SerializedName("achievements") val achievements: List<UserAchievementDto>? = null,
    @SerializedName("mHash") val messengerHash: String? = null,
    @SerializedName("mHashExpirationTime") val messengerHashExpirationTime: Long? = -1,
    @SerializedName("userHash") val userHash: String? = null,
    @SerializedName("userHashes") val userHashes: List<String>? = listOf(),
    @SerializedName("canChangeAvatar") val canChangeAvatar: Boolean = false,
    @SerializedName("canChangeCover") val canChangeCover: Boolean = false,
    @SerializedName("isBanned") val isBanned: Boolean = false,
    @SerializedName("pushTopic") val pushTopic: String? = null,
    @SerializedName("bannedInfo") val bannedInfo: BannedInfo? = null,
    @SerializedName("isSubsitesTuned") val isSubsitesTuned: Boolean = true,
    @SerializedName("isAdult") val isAdult: Boolean,
    @SerializedName("isBlurNsfw") val isBlurNsfw: Boolean,
    @SerializedName("online_status_text") var onlineStatusText: String? = null,
    @SerializedName("active_until") var activeUntil: Long = 0L,
    @SerializedName("social_accounts") var socialAccounts: List<SocialAccount>? = listOf(),
    @SerializedName("isRecommended") var isRecommended: Boolean = false,
    @SerializedName("isFrozen") var isFrozen: Boolean = false,
    @SerializedName("isRemovedByUserRequest") var isRemovedByUserRequest: Boolean = false,
    @SerializedName("isUnverifiedBlogForCompanyWithoutPro") var isUnverifiedBlogForCompanyWithoutPro: Boolean = false,
    @SerializedName("aclGroup") var aclGroup: Int? = null,
    @SerializedName("rank") var rank: Int? = null,
    @SerializedName("prevRank") var prevRank: Int? = null,
    @Deprecated("Deprecated")
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("commentingPermissions") val commentingPermissions: String? = null
) : Parcelable {

    companion object {
        /**
         * Default for type when a Kotlin caller gives none. At -2 it lies outside the known values
         * 1 to 3, so comparisons against TYPE_USER, TYPE_SECTION and TYPE_COMPANY all fail for it.
         */
        const val TYPE_UNSPECIFIED = -2
        const val TYPE_USER = 1 // Пользователь
        const val TYPE_SECTION = 2 // Раздел
        const val TYPE_COMPANY = 3 // Компания
    }

    // Gson matches the JSON string against each constant's @SerializedName value, so "community"
    // becomes COMMUNITY. A string that matches none of them yields null, which the nullable
    // subsiteSubType property accepts.
    enum class SubsiteSubType {
        @SerializedName("personal_blog")
        PERSONAL_BLOG,
        @SerializedName("blog")
        BLOG,
        @SerializedName("community")
        COMMUNITY,
        @SerializedName("company")
        COMPANY
    }

    // Only subscriptions and achievements are nullable, so a JSON null for them stays null. When
    // this is built in Kotlin without votes, that property defaults to CountersVotes(0), a zero
    // entries count.
    @Parcelize
    data class Counters(
        @SerializedName("entries") val entries: Int = 0,
        @SerializedName("comments") val comments: Int = 0,
        @SerializedName("favorites") val favorites: Int = 0,
        @SerializedName("subscribers") val subscribers: Int = 0,
        @SerializedName("subscriptions") val subscriptions: Int? = 0,
        @SerializedName("achievements") val achievements: Int? = 0,
        @SerializedName("votes") val votes: CountersVotes = CountersVotes(0)
    ) : Parcelable

    @Parcelize
    data class CountersVotes(
        @SerializedName("entries") val entries: Int = 0
    ) : Parcelable

    // None of the three properties has a default, so Kotlin callers must pass all of them, though
    // any may be null.
    @Parcelize
    data class AvatarResult(
        @SerializedName("avatar_url") val avatarUrl: String?,
        @SerializedName("avatar") val avatar: Attach?,
        @SerializedName("name") val name: String?
    ) : Parcelable

    // When built in Kotlin, until defaults to 0, and text and reason stay null unless they are
    // passed.
    @Parcelize
    data class BannedInfo(
        @SerializedName("text") val text: String? = null,
        @SerializedName("until") val until: Long = 0,
        @SerializedName("reason") val reason: String? = null
    ) : Parcelable
}
