/*
 * Holds the value types that are embedded in other records: notification parts, ban info, media
 * thumbs with external video services, article blocks, subsite data, messenger summaries and
 * counters. The types marked @Parcelize can travel in Android bundles, and the @SerializedName
 * annotations fix the JSON keys Gson reads and writes for them. Some types also convert data.
 * DBThumb, DBCompany and ViewsPromoSubsite build themselves from SDK models, DBExtService turns a
 * service name and ids into a player URL, and DBBlockQuiz parses its stored answers JSON with a
 * Gson the caller passes in.
 */
package ru.galnelio.osnova.db

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.Locale
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.AttachData
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.sdk.model.Company
import ru.galnelio.osnova.sdk.model.SocialAccount
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.sdk.model.blocks.QuizBlock

/**
 * Has no state or members of its own and only nests the types below, so they are referred to as
 * Embeds.X.
 */
class Embeds {

    /**
     * DBNotificationUser, DBNotificationAchievement and DBNotificationMeta are plain holders with
     * no logic. They are neither Parcelable nor Gson-annotated, so their field names are used as
     * they stand.
     */
    data class DBNotificationUser(
        val id: Int,
        val name: String?,
        val avatarUrl: String?
    )

    data class DBNotificationAchievement(
        val id: Long,
        val previewUuid: String
    )

    data class DBNotificationMeta(
        val message: String?,
        val title: String?,
        val entityId: Long,
        val entityType: String
    )

    /**
     * Being both Parcelable and Gson-mapped, the same object can go into a bundle and also
     * round-trip through JSON under the keys shown. Kotlin callers may leave out highlight, which
     * then defaults to null.
     */
    @Parcelize
    data class DBBannedInfo(
        @SerializedName("text") val text: String?,
        @SerializedName("until") val until: Long?,
        @SerializedName("reason") val reason: String?,
        /** The part of text to show in bold (the ban's term or reason). */
        @SerializedName("highlight") val highlight: String? = null
    ) : Parcelable

    /**
     * Every field except previewBase64 is a var, so a thumb can be adjusted after it is built, for
     * example by setting andropovType, which fromAttachData leaves null.
     */
    @Parcelize
    data class DBThumb(
        @SerializedName("uuid") var uuid: String?,
        @SerializedName("width") var width: Int?,
        @SerializedName("height") var height: Int?,
        @SerializedName("type") var type: String?,
        @SerializedName("color") var color: String?,
        @SerializedName("previewBase64") val previewBase64: String?,
        @SerializedName("duration") var duration: Double?,
        @SerializedName("hasAudio") var hasAudio: Boolean?,
        @SerializedName("bitrate") var bitrate: Long?,
        @SerializedName("size") var size: Long?,
        @SerializedName("extService") var extService: DBExtService?,
        @SerializedName("andropovType") var andropovType: String?
    ) : Parcelable {
        /**
         * Counts as empty only when there is neither a stored file uuid nor an external service.
         * For example, uuid null with extService set gives false, so an external video with no
         * uploaded file still counts as content.
         */
        fun isEmpty() = uuid.isNullOrEmpty() && extService == null

        companion object {
            /**
             * The thumb of an attach's data, with its external service if it has one.
             */
            fun fromAttachData(data: AttachData) = DBThumb(
                data.uuid, data.width, data.height, data.type, data.color, data.previewBase64,
                data.duration, data.hasAudio, data.bitrate, data.size,
                data.externalService?.let {
                    // Builds the service only when the attach has one. The service name is passed
                    // twice, to the service and to its Data. Missing additionalData leaves oId,
                    // vId and hash null rather than dropping Data.
                    DBExtService(it.name, it.id, it.mp4,
                        DBExtService.Data(it.name, it.additionalData?.oId, it.additionalData?.vId, it.additionalData?.hash))
                },
                null
            )
        }
    }

    @Parcelize
    data class DBExtService(
        @SerializedName("name") val name: String?,
        @SerializedName("id") val id: String?,
        @SerializedName("mp4Url") val mp4Url: String?,
        @SerializedName("data") val data: Data?
    ) : Parcelable {

        @Parcelize
        data class Data(
            @SerializedName("name") val name: String? = null,
            @SerializedName("oId") val oId: String?,
            @SerializedName("vId") val vId: String?,
            @SerializedName("hash") val hash: String?
        ) : Parcelable

        /**
         * Picks a URL template by the service name and fills it with id, or for "vk" with data. An
         * unknown or null name returns an empty string. A null id is written into the URL as the
         * text "null" by String.format's %s.
         */
        fun getEmbedLink(): String {
            return when (name) {
                "vk" -> {
                    // A "vk" service with data embeds through oId, vId and hash. Without data it
                    // falls back to the proxy path, which needs only id.
                    if (data != null)
                        String.format(Locale.ENGLISH, "https://vk.com/video_ext.php?oid=%s&id=%s&hash=%s&autoplay=1", data.oId, data.vId, data.hash)
                    else
                        String.format(Locale.ENGLISH, "https://%s/proxy/video/%s", "site.example", id)
                }
                "twitch-video" -> String.format(Locale.ENGLISH, "https://player.twitch.tv/?autoplay=true&video=v%s", id)
                "twitch-clip" -> String.format(Locale.ENGLISH, "https://clips.twitch.tv/embed?clip=%s&autoplay=true&muted=false&parent=127.0.0.1", id)
                "youtube" -> String.format(Locale.ENGLISH, "https://www.youtube.com/embed/%s", id)
                "coub" -> String.format(Locale.ENGLISH, "https://coub.com/embed/%s?&autostart=true", id)
                "vimeo" -> String.format(Locale.ENGLISH, "https://player.vimeo.com/video/%s?autoplay; fullscreen", id)
                "ok" -> String.format(Locale.ENGLISH, "https://ok.ru/videoembed/%s", id)
                else -> ""
            }
        }
    }

    @Parcelize
    data class EntryCommentEditor(
        val enabled: Boolean,
        val who: String?,
        val text: String?,
        val until: String?,
        val reason: String?,
        val type: String?
    ) : Parcelable

    /**
     * Every flag defaults to false, so a Kotlin caller that leaves out a control gets it turned
     * off.
     */
    @Parcelize
    data class EntryEtcControls(
        val editEntry: Boolean = false,
        val pinContent: Boolean = false,
        val unpublishEntry: Boolean = false,
        val banSubsite: Boolean = false,
        val remove: Boolean = false
    ) : Parcelable

    /**
     * Uses the same default-false rule as EntryEtcControls but is not Parcelable.
     */
    data class CommentEtcControls(
        val etcControlsBanSubsite: Boolean = false,
        val etcControlsPinComment: Boolean = false,
        val etcControlsRemove: Boolean = false,
        val etcControlsRemoveThread: Boolean = false
    )

    /**
     * Wraps a whole embedded entry pojo instead of copying its fields.
     */
    data class DBBlockEmbed(
        val embedEntry: EmbedEntryPojo
    )

    data class DBBlockMedia(
        val title: String?,
        val andropovType: String?,
        val thumb: DBThumb?,
        val extService: DBExtService?
    )

    data class DBBlockHeader(
        val text: String,
        val style: String
    )

    @Deprecated("")
    data class DBBlockIncut(
        val text: String?,
        val textSize: String?,
        val type: String?
    )

    data class DBBlockUniversal(
        val type: String,
        val url: String
    )

    data class DBBlockLink(
        val url: String?,
        val title: String?,
        val description: String?,
        val domain: String?,
        val thumb: DBThumb?
    )

    data class DBBlockPerson(
        val thumb: DBThumb?,
        val title: String?,
        val description: String?
    )

    data class DBBlockQuote(
        val text: String?,
        val textSize: String?,
        val type: String?,
        val subline1: String?
    )

    /**
     * Every field has a default, so a social block can be built from whatever subset the source
     * supplies. The counts default to 0, and viewsCount is kept as text rather than a number.
     */
    data class DBBlockSocial(
        // Text field
        val text: String? = null,

        val url: String? = null,
        val avatar: String? = null,
        val name: String? = null,
        val username: String? = null,
        val time: Long? = null,
        val profileLink: String? = null,
        val verified: Boolean? = null,

        // Social signals
        val likesCount: Long = 0,
        val commentsCount: Int = 0,
        val viewsCount: String? = null,

        // Media
        val media: String? = null,

        // Quotes
        val quotedPostAuthorName: String? = null,
        val quotedPostUrl: String? = null,
    )

    @Deprecated("")
    data class DBBlockNumber(
        val number: String,
        val title: String
    )

    data class DBBlockWarning(
        val title: String,
        val text: String
    )

    data class DBBlockYaMusic(
        val url: String
    )

    data class DBBlockVideo(
        val thumb: DBThumb?,
        val extService: DBExtService?,
        val time: Int?,
        val andropovType: String?
    )

    data class DBBlockMovie(
        val thumb: DBThumb?,
        val bitrate: Long?,
        val duration: Double?,
        val hasAudio: Boolean?,
        val andropovType: String?
    )

    data class DBBlockAudio(
        val uuid: String?,
        val title: String?,
        val mp3url: String?,
        val duration: Double?,
        val listensCount: Int?,
        val image: DBThumb?
    )

    data class DBBlockButton(
        val text: String?,
        val url: String?,
        val textColor: String?,
        val backgroundColor: String?
    )

    /**
     * The answers, voters, winner and the user's own vote are kept as raw JSON strings in var
     * fields. They can be filled in later, once results are fetched, with isResultsLoaded marking
     * that.
     */
    data class DBBlockQuiz(
        val hash: String? = null,
        val tmpHash: String? = null,
        val title: String? = null,
        var itemsJson: String? = null,
        val isPublic: Boolean? = false,
        val dateCreated: Long? = 0,
        var randomVotedUsersJson: String? = null,
        var winnerJson: String? = null,
        var userVotedJson: String? = null,
        var isResultsLoaded: Boolean = false
    ) {

        // Parses itemsJson with the given Gson and maps each answer key to an item. A null
        // itemsJson (Gson returns null) or a root that is not an object gives an empty map.
        fun getItems(gson: Gson): HashMap<String, QuizBlock.Item> {
            // A linked map keeps the JSON key order when callers iterate, even though the declared
            // return type is HashMap.
            val items = linkedMapOf<String, QuizBlock.Item>()

            val element: JsonElement? = gson.fromJson(itemsJson, JsonElement::class.java)
            if (element is JsonObject) {
                element.asJsonObject.entrySet().forEach { entry ->
                    val value = entry.value
                    // An object value is read field by field, and each missing key falls back to
                    // an empty text, 0 or false.
                    // {"a":{"text":"Yes","count":3,"total":10,"percentage":30}} gives Item("Yes",
                    // 3, 10, 30, false). Any other value is taken as the answer text alone, so
                    // {"a":"Yes"} gives Item("Yes", 0, 0, 0, false).
                    val item = when (value) {
                        is JsonObject -> QuizBlock.Item(
                            value["text"]?.asString.orEmpty(),
                            value["count"]?.asInt ?: 0,
                            value["total"]?.asInt ?: 0,
                            value["percentage"]?.asInt ?: 0,
                            value["isWinner"]?.asBoolean ?: false
                        )
                        else -> QuizBlock.Item(
                            value.asString,
                            0, 0, 0, false
                        )
                    }

                    items[entry.key] = item
                }
            }

            return items
        }

        // True for any non-empty userVotedJson. The stored vote itself is not parsed.
        val isUserVoted get() = !userVotedJson.isNullOrEmpty()
    }

    /**
     * Only entries is mutable, so the entry count can be changed in place while the other counts
     * stay fixed. votes is its own nested object under the "votes" key.
     */
    @Parcelize
    data class SubsiteCounters(
        @SerializedName("entries") var entries: Int?,
        @SerializedName("comments") val comments: Int?,
        @SerializedName("favorites") val favorites: Int?,
        @SerializedName("subscribers") val subscribers: Int?,
        @SerializedName("subscriptions") val subscriptions: Int?,
        @SerializedName("achievements") val achievements: Int?,
        @SerializedName("votes") val votes: SubsiteCountersVotes?
    ) : Parcelable

    /**
     * A votes object without "entries" gets 0 when it is built from Kotlin.
     */
    @Parcelize
    data class SubsiteCountersVotes(
        @SerializedName("entries") val entries: Int = 0
    ) : Parcelable

    @Parcelize
    data class SubsiteContact(
        @SerializedName("socials") val socials: List<SocialAccount>?,
        @SerializedName("siteTitle") val siteTitle: String?,
        @SerializedName("siteUrl") val siteUrl: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("contacts") val contacts: String?
    ) : Parcelable

    @Parcelize
    data class SubsiteCommentEditor(
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("who")
        val who: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("until")
        val until: String?,
        @SerializedName("reason")
        val reason: String?,
        @SerializedName("type")
        val type: String?
    ) : Parcelable

    /**
     * The company of a vacancy or an event. A null company gives null.
     */
    data class DBCompany(
        val id: Long?,
        val name: String?,
        val avatarUrl: String?,
        val isVerified: Boolean
    ) {
        /**
         * Another name for avatarUrl, so callers asking for an image path get the same URL.
         */
        val imagePath get() = avatarUrl

        companion object {
            /**
             * Takes the company's logo as the avatar URL.
             */
            fun fromCompany(company: Company?) =
                company?.let { DBCompany(it.id, it.name, it.logo, it.isVerified) }

            /**
             * Widens the subsite's id to Long. The avatar URL is built by LeonardoOsnova from the
             * avatar's uuid, which may be null when the subsite has no avatar data.
             */
            fun fromCompanyV2(company: SubsiteV2?) = company?.let {
                DBCompany(it.id.toLong(), it.name, LeonardoOsnova.toLeonardoImageUrl(it.avatar?.data?.uuid), it.isVerified)
            }
        }
    }

    /**
     * The company or subsite shown on a views promo.
     */
    data class ViewsPromoSubsite(
        val name: String?,
        val avatar: DBThumb?,
        val isVerified: Boolean?
    ) {
        companion object {
            /**
             * Builds a thumb only when the subsite's avatar has data. Otherwise the avatar is
             * null.
             */
            fun fromSubsite(subsite: Booster.Subsite) =
                ViewsPromoSubsite(subsite.name, subsite.avatar?.data?.let { DBThumb.fromAttachData(it) }, subsite.isVerified)
        }
    }

    data class Donate(
        val count: Int = 0
    )

    data class Donation(
        val amount: Int,
        val isDonated: Boolean
    )

    /**
     * A comment's rating as the older comment row shows it: the count, the user's own vote (1, -1
     * or 0) and whether the rating is hidden. Parcelable, as the row's change payload carries it.
     */
    @Parcelize
    data class CommentLikes(
        val count: Int?,
        val vote: Int?,
        val isHidden: Boolean?
    ) : Parcelable

    data class Html(
        val layout: String?,
        val version: String?
    )

    /**
     * All fields are vars, so a cached last message can be updated in place when a newer one
     * arrives. paramsJson keeps extra parameters as raw JSON.
     */
    data class MessengerLastMessage(
        var id: String,
        var type: Int?,
        var authorId: String?,
        var authorTitle: String?,
        var authorLastSeen: String?,
        var text: String? = null,
        var status: Int = 0,
        var removed: Boolean = false,
        var dtCreated: Long?,
        var mediaCount: Int = 0,
        var paramsJson: String? = null
    )

    data class MessengerChannel(
        var id: String,
        var idOriginal: String? = null,
        var type: Int? = null,
    )

    /**
     * Only id is required. The rest defaults to null, 0 or false, so a reply target can be built
     * from a partial record.
     */
    data class MessengerReplyTo(
        var id: String,
        var type: Int? = null,
        var authorId: String? = null,
        var authorTitle: String? = null,
        var status: Int = 0,
        var text: String? = null,
        var removed: Boolean = false,
        var mediaCount: Int = 0
    )

    /**
     * comments, favorites and reposts are vars and can be bumped in place, while hits, views,
     * reads and online are fixed once built.
     */
    data class EntryCounters(
        var comments: Int,
        var favorites: Int,
        var reposts: Int?,
        val hits: Int,
        val views: Int,
        val reads: Int?,
        val online: Int?
    )

    /**
     * count can be updated in place while date stays as set.
     */
    data class CommentsSeenCount(
        var count: Int?,
        val date: Long?
    )
}
