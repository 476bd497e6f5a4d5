/*
 * Maps a subsite record from JSON to Kotlin objects through Gson, binding each property by its
 * @SerializedName key rather than by its Kotlin name. Subsite holds profile, permission, counter
 * and messenger fields, and nests small value classes for the cover, subscriber avatars, counters
 * and ban details. Its threeSubscribers and threeSubscriptions lists hold further Subsite objects,
 * so one record can carry a shallow tree of others. Subsite and its nested classes declare
 * Serializable, so an instance can be handled as a Java-serialized object.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nearly every property has a default, but karma has none, so code that builds a Subsite directly
 * must pass karma, though null is allowed. JSON keys mix snake_case with camelCase such as
 * "isFavorited" and "threeSubscribers", so a new field's key must be copied exactly.
 * isSubsitesTuned defaults to true and messengerHashExpirationTime to -1, unlike the false, 0 and
 * null defaults elsewhere.
 */
data class Subsite(
    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("created")
    var created: Long = 0,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("rules")
    var rules: String? = null,

    @SerializedName("avatar")
    var avatar: Attach? = null,

    @SerializedName("avatar_url")
    var avatarUrl: String? = null,

    @SerializedName("cover")
    var cover: SubsiteCover? = null,

    @SerializedName("karma")
    var karma: Long?,

    @SerializedName("rating")
    var rating: Long = 0,

    @SerializedName("is_muted")
    var isMuted: Boolean = false,

    @SerializedName("is_verified")
    var isVerified: Boolean = false,

    @SerializedName("is_enable_writing")
    var isEnableWriting: Boolean = false,

    @SerializedName("is_banned")
    var isBanned: Boolean = false,

    @SerializedName("is_subscribed")
    var isSubscribed: Boolean = false,

    @SerializedName("isFavorited")
    var isFavorited: Boolean = false,

    @SerializedName("is_unsubscribable")
    var isUnsubscribable: Boolean = false,

    @SerializedName("is_subscribed_to_new_posts")
    var isSubscribedToNewPosts: Boolean = false,

    @SerializedName("is_subsites_tuned")
    var isSubsitesTuned: Boolean = true,

    @SerializedName("subscribers_count")
    var subscribersCount: Int = 0,

    @SerializedName("comments_count")
    var commentsCount: Int = 0,

    @SerializedName("entries_count")
    var entriesCount: Int = 0,

    @SerializedName("vacancies_count")
    var vacanciesCount: Int = 0,

    @SerializedName("events_count")
    var eventsCount: Int = 0,

    @SerializedName("push_topic")
    var pushTopic: String? = null,

    @SerializedName("user_hash")
    var userHash: String? = null,

    @SerializedName("m_hash")
    var messengerHash: String? = null,

    @SerializedName("m_hash_expiration_time")
    var messengerHashExpirationTime: Long? = -1,

    @SerializedName("can_change_avatar")
    var canChangeAvatar: Boolean = false,

    @SerializedName("can_change_cover")
    var canChangeCover: Boolean = false,

    @SerializedName("is_online")
    var isOnline: Boolean = false,

    @SerializedName("online_status_text")
    var onlineStatusText: String? = null,

    @SerializedName("isAvailableForMessenger")
    var isAvailableForMessenger: Boolean = false,

    @SerializedName("contacts")
    var contacts: SubsiteContacts? = null,

    @SerializedName("counters")
    val counters: Counters? = null,

    @SerializedName("commentEditor")
    val commentEditor: CommentEditor? = null,

    @SerializedName("banned_info")
    val bannedInfo: BannedInfo? = null,

    @SerializedName("is_plus")
    var isPlus: Boolean = false,

    @SerializedName("active_until")
    var activeUntil: Long = 0L,

    @SerializedName("user_hashes")
    var userHashes: List<String> = listOf(),

    @SerializedName("hashtags")
    var hashtags: List<String> = listOf(),

    @SerializedName("social_accounts")
    var socialAccounts: List<SocialAccount> = listOf(),

    @SerializedName("subscribers_avatars")
    var subscribersAvatars: List<AvatarResult> = listOf(),

    @SerializedName("threeSubscribers")
    var threeSubscribers: List<Subsite> = listOf(),

    @SerializedName("threeSubscriptions")
    var threeSubscriptions: List<Subsite> = listOf()
) : Serializable {
    // One entry of subscribersAvatars, holding an avatar_url string, an Attach object and the
    // subscriber name. All three may be null.
    data class AvatarResult(
            @SerializedName("avatar_url")
                    val avatarUrl: String? = null,

            @SerializedName("avatar")
                    val avatar: Attach? = null,

            @SerializedName("name")
                    val name: String? = null
    ) : Serializable

    // Holds the cover image's attachment under the nested JSON key "data". It has no default, so a
    // direct constructor call must pass it, even if only as null.
    data class SubsiteCover(
            @SerializedName("data")
            val data: AttachData?
    ) : Serializable

    // Read from the nested "counters" object, separately from top-level fields such as
    // subscribers_count and entries_count. Nothing here keeps the two sets equal, and each count
    // defaults to 0.
    data class Counters(
            @SerializedName("entries")
            val entries: Int = 0,

            @SerializedName("comments")
            val comments: Int = 0,

            @SerializedName("favorites")
            val favorites: Int = 0,

            @SerializedName("events")
            val events: Int = 0,

            @SerializedName("vacancies")
            val vacancies: Int = 0,

            @SerializedName("subscribers")
            val subscribers: Int = 0
    ) : Serializable

    // Ban details from "banned_info", made up of a display text, a reason and an until value that
    // defaults to 0.
    data class BannedInfo(
            @SerializedName("text")
            val text: String? = null,

            @SerializedName("until")
            val until: Long = 0,

            @SerializedName("reason")
            val reason: String? = null,
    ) : Serializable
}
