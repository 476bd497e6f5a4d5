/*
 * Models a tweet embed block that Gson fills from JSON, and turns its nested raw tweet payload
 * into values for display. TweetBlock's accessors follow the null-safe chain tweet, data,
 * tweetData and pass the work to TweetData, so a missing level at any point gives null. TweetData
 * turns the created_at string into epoch millis and prefers full_text over text. It also converts
 * the untyped extended_entities media array into SocialMedium entries, picking a video variant URL
 * and thumbnail dimensions for each item. Nothing is cached: getCover and getSocialMedias walk the
 * JSON again on every call.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.sdk.model.SocialMedium
import timber.log.Timber

data class TweetBlock(
    @SerializedName("tweet")
    val tweet: Tweet? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("markdown")
    val md: String? = null
) {
    fun getAuthor(): TweetData.User? = tweet?.data?.tweetData?.user

    fun getDate(): Long? = tweet?.data?.tweetData?.getDate()

    fun getFavorites(): Int? = tweet?.data?.tweetData?.favoriteCount

    fun getUrl(): String? = tweet?.data?.tweetData?.getUrl()

    fun getSocialMedias(): List<SocialMedium>? = tweet?.data?.tweetData?.getSocialMedias()

    /**
     * The block's own markdown wins only when it is non-empty. A null or empty string falls
     * through to the tweet text, which in turn prefers full_text over text.
     */
    fun getMarkdown(): String? = when {
        !md.isNullOrEmpty() -> md
        else -> tweet?.data?.tweetData?.getTweetText()
    }

    data class Tweet(
        @SerializedName("data")
        val data: Data? = null
    )

    data class Data(
        @SerializedName("tweet_data")
        val tweetData: TweetData? = null
    )

    data class TweetData(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("user")
        val user: User? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("full_text")
        val fullText: String? = null,
        @SerializedName("created_at")
        val createdAt: String? = null,
        @SerializedName("retweet_count")
        val retweetCount: Int? = null,
        @SerializedName("favorite_count")
        val favoriteCount: Int? = null,
        @SerializedName("extended_entities")
        val extendedEntities: JsonElement? = null,
        @SerializedName("is_quote_status")
        val hasQuote: Boolean = false,
        @SerializedName("quoted_status")
        val qoute: TweetData? = null
    ) : Serializable {
        /**
         * The entities are returned only when they arrived as a JSON object. A JSON null, array or
         * primitive gives null, so later lookups never cast the wrong element type.
         */
        private fun getExtendedEntitiesObject(): JsonObject? = when {
            extendedEntities != null && extendedEntities is JsonObject -> {
                extendedEntities.asJsonObject
            }
            else -> null
        }

        /**
         * The first media item's thumbnail is used as the cover. With no media, the user's avatar
         * is used instead, and the result is null when neither exists.
         */
        fun getCover(): String? = getSocialMedias().firstOrNull()?.getThumbnailUrl ?: user?.avatarUrl

        /**
         * The pattern reads an English weekday, month, day, time, numeric zone offset and year.
         * Locale.ENGLISH keeps the day and month names parseable whatever the device locale is. A
         * null createdAt or any parse failure returns null instead of throwing.
         */
        fun getDate(): Long? = try {
            // A new formatter is built on each call because SimpleDateFormat isn't thread-safe, so
            // no instance is shared between threads.
            val simpleDateFormat = SimpleDateFormat(
                "EEE MMM dd HH:mm:ss ZZZZZ yyyy",
                Locale.ENGLISH
            )
            simpleDateFormat.isLenient = true
            createdAt?.run { simpleDateFormat.parse(this)?.time }
        } catch (e: Exception) {
            null
        }

        /**
         * The "media" value is returned only when it is a JSON array. A missing key or any other
         * element type gives null.
         */
        fun getMedia(): JsonArray? = try {
            getExtendedEntitiesObject()?.get("media")?.let {
                if (it is JsonArray) {
                    getExtendedEntitiesObject()?.get("media")?.asJsonArray
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }

        /**
         * A new list is built on every call. Elements that aren't JSON objects are skipped, and an
         * exception while reading one item is logged and drops only that item.
         */
        fun getSocialMedias(): List<SocialMedium> = ArrayList<SocialMedium>().also {
            getMedia()?.run {
                this.forEach { element ->
                    if (element is JsonObject) {
                        val jsonObject = element.asJsonObject
                        try {
                            val type: String? = jsonObject.get("type")?.asString
                            // coverUrl and imageUrl both start from media_url_https, and a missing
                            // value becomes an empty string. For photos the media URL stays the
                            // same as the thumbnail URL.
                            val coverUrl = jsonObject.get("media_url_https")?.asString ?: ""
                            var imageUrl = jsonObject.get("media_url_https")?.asString ?: ""
                            var h = 0L
                            var w = 0L
                            val sizes: JsonElement? = jsonObject.get("sizes")
                            if (sizes != null && sizes is JsonObject) {
                                val sizesObject = jsonObject.get("sizes")?.asJsonObject
                                val large: JsonElement? = sizesObject?.get("large")
                                val medium: JsonElement? = sizesObject?.get("medium")
                                val small: JsonElement? = sizesObject?.get("small")
                                // The dimensions come from the first size bucket that is an
                                // object, checked in the order large, medium, small. If none is, h
                                // and w stay 0.
                                val sizeObj: JsonObject? = when {
                                    large != null && large is JsonObject -> {
                                        large.asJsonObject
                                    }
                                    medium != null && medium is JsonObject -> {
                                        medium.asJsonObject
                                    }
                                    small != null && small is JsonObject -> {
                                        small.asJsonObject
                                    }
                                    else -> {
                                        null
                                    }
                                }
                                sizeObj?.run {
                                    h = get("h")?.asLong ?: 0L
                                    w = get("w")?.asLong ?: 0L
                                }
                            }
                            // Any type that isn't "photo" looks for video_info variants, including
                            // a missing type.
                            if (type != "photo") {
                                val videoInfo: JsonElement? = jsonObject.get("video_info")
                                if (videoInfo != null && videoInfo is JsonObject) {
                                    val videoInfoObject = jsonObject.get("video_info").asJsonObject
                                    val variants: JsonElement? = videoInfoObject.get("variants")
                                    if (variants != null && variants is JsonArray) {
                                        val variantArray = videoInfoObject.get("variants").asJsonArray
                                        val mp4Variants = variantArray.filter { videoVariant ->
                                            videoVariant != null && videoVariant is JsonObject &&
                                                videoVariant.asJsonObject.get("content_type").asString == "video/mp4"
                                        }
                                        // Worked example: mp4 bitrates 2176000, 832000 and 256000
                                        // filter down to 2176000 and 832000. Sorting those
                                        // ascending selects 832000. If every bitrate is at most
                                        // 800000, array order decides instead.
                                        val variantUrl: String? = if (mp4Variants.isNotEmpty()) {
                                            // Lowest-bitrate mp4 above 800 kbps, else the first mp4 variant
                                            val filteredVariants = mp4Variants.filter { video ->
                                                video.asJsonObject
                                                    .get("bitrate")
                                                    .asLong > 800000L
                                            }.sortedBy { video ->
                                                video.asJsonObject.get("bitrate")
                                                    .asLong
                                            }
                                            (
                                                if (!filteredVariants.isEmpty()) {
                                                    filteredVariants
                                                } else {
                                                    mp4Variants
                                                }
                                                ).first().asJsonObject.get("url")?.asString
                                        } else {
                                            // With no mp4 variant at all, the first variant of any
                                            // content type is used. An empty variants array throws
                                            // from first(), so the catch drops the item.
                                            variantArray.first().asJsonObject.get("url")?.asString
                                        }
                                        // If the chosen variant has no url, imageUrl keeps the
                                        // still-image URL taken from media_url_https.
                                        if (variantUrl != null) {
                                            imageUrl = variantUrl
                                        }
                                        // Everything after the first ".mp4" is cut off, so
                                        // "clip.mp4?tag=12" becomes "clip.mp4".
                                        if (imageUrl.contains(".mp4")) {
                                            val substring =
                                                imageUrl.substring(0, imageUrl.indexOf(".mp4"))
                                            imageUrl = "$substring.mp4"
                                        }
                                    }
                                }
                            }
                            // type is always set to 1 for these entries. The pixel sizes are
                            // narrowed from Long with toInt.
                            SocialMedium().apply {
                                this.type = 1
                                setThumbnailUrl(coverUrl)
                                setMediaUrl(imageUrl)
                                thumbnailHeight = h.toInt()
                                thumbnailWidth = w.toInt()
                                // "video" maps to mp4 and "animated_gif" to gif. Every other
                                // value, including "photo", unknown types and a null type, maps to
                                // jpg.
                                mediaType = when (type) {
                                    "video" -> {
                                        "mp4"
                                    }
                                    "animated_gif" -> {
                                        "gif"
                                    }
                                    else -> {
                                        "jpg"
                                    }
                                }
                            }.run(it::add)
                        } catch (e: Exception) {
                            // Logging here keeps one malformed media item from discarding the
                            // entries already added to the list.
                            Timber.e(e)
                        }
                    }
                }
            }
        }

        /**
         * An empty or null full_text falls back to text, which may itself be null.
         */
        fun getTweetText(): String? = when {
            fullText.isNullOrEmpty() -> text
            else -> fullText
        }

        /**
         * A missing screen name or id is written into the string as "null", so this method always
         * returns a non-null string.
         */
        fun getUrl(): String = "https://twitter.com/${(user?.screenName)}/statuses/$id"

        @Parcelize
        data class User(
            @SerializedName("id")
            val id: Long? = null,
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("screen_name")
            val screenName: String? = null,
            @SerializedName("verified")
            val verified: Boolean = false,
            @SerializedName("profile_image_url_https")
            val avatarUrl: String? = null
        ) : Parcelable, Serializable {
            /**
             * The profile link is built only when screenName is present; otherwise the result is
             * null.
             */
            fun getUrl() = screenName?.let { "https://twitter.com/$it" }
        }
    }
}
