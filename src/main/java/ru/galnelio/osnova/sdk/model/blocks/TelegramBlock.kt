/*
 * Models a Telegram post block read by Gson as nested wrappers, Telegram to Data to TelegramData,
 * and turns its media into SocialMedium entries. The TelegramBlock getters at the bottom walk that
 * chain with safe calls. TelegramData keeps photos and videos as raw JsonElement values and reads
 * them as arrays only when they are arrays. The reply_to value is read through
 * TelegramBlockDataReplyToAdapter.
 */
package ru.galnelio.osnova.sdk.model.blocks

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.osnova.sdk.gson.TelegramBlockDataReplyToAdapter
import ru.galnelio.osnova.sdk.model.SocialMedium

@Keep
data class TelegramBlock(
    @SerializedName("telegram") val telegram: Telegram? = null,
    @SerializedName("title") val title: String? = null
) {

    @Keep
    data class Telegram(@SerializedName("data") val data: Data? = null)

    @Keep
    data class Data(
        @SerializedName("tg_data") val telegramData: TelegramData? = null
    )

    @Keep
    data class TelegramData(
        @SerializedName("id") private val id: Long? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("author") val author: Author? = null,
        @SerializedName("photos") private val photos: JsonElement? = null,
        @SerializedName("videos") private val videos: JsonElement? = null,
        @SerializedName("views") val views: String? = null,
        @SerializedName("datetime") val datetime: Long? = null,
        @SerializedName("reply_to")
        @JsonAdapter(TelegramBlockDataReplyToAdapter::class)
        val replyTo: ReplyTo? = null,
    ) : Serializable {

        /**
         * Any non-array photos value, such as an object or a primitive, makes this safe cast
         * return null, so no photo entries are built.
         */
        private val photosArray: JsonArray?
            get() = photos as? JsonArray

        private val videosArray: JsonArray?
            get() = videos as? JsonArray

        val cover: String?
            get() = author?.avatarUrl

        /**
         * Builds a fresh list on every read, with nothing cached. Video entries come before photo
         * entries, and array elements that are not JSON objects are skipped.
         */
        val socialMedias: List<SocialMedium>
            get() {
                val media = mutableListOf<SocialMedium>()
                videosArray?.forEach {
                    if (it is JsonObject) {
                        // The medium is assigned only once it is fully built, so the finally block
                        // adds an element only after all its fields have been read.
                        var medium: SocialMedium? = null
                        try {
                            // Missing fields fall back to "" or 0.0. An element is kept only if
                            // both src and thumbnail_url are non-empty, so {"src":"a.mp4"} with no
                            // thumbnail_url is dropped.
                            val src = it["src"]?.asString ?: ""
                            val coverUrl = it["thumbnail_url"]?.asString ?: ""
                            val ratio = it["ratio"]?.asDouble ?: 0.0

                            if (coverUrl.isNotEmpty() && src.isNotEmpty()) {
                                medium = SocialMedium().apply {
                                    type = 1
                                    videoType = 0
                                    setThumbnailUrl(coverUrl)
                                    setMediaUrl(src)
                                    // Video thumbnails always get a fixed 500 by 500 size,
                                    // whatever the input says; the real shape travels in ratio.
                                    thumbnailHeight = 500
                                    thumbnailWidth = 500
                                    this.ratio = ratio
                                }
                            }
                        } finally {
                            medium?.let { media.add(it) }
                        }
                    }
                }
                photosArray?.forEach {
                    if (it is JsonObject) {
                        var medium: SocialMedium? = null
                        try {
                            val leonardoUrl = it["leonardo_url"]?.asString ?: ""
                            // The non-empty check below runs on the value returned by
                            // Leonardo.withWebpFormat, not on the raw leonardo_url.
                            val url = Leonardo.withWebpFormat(leonardoUrl)
                            val width = it["width"]?.asLong ?: 0L
                            val height = it["height"]?.asLong ?: 0L

                            if (url.isNotEmpty()) {
                                medium = SocialMedium().apply {
                                    type = 1
                                    setThumbnailUrl(url)
                                    setMediaUrl(url)
                                    // Width and height are read as Long and narrowed with toInt.
                                    // Missing sizes become 0.
                                    thumbnailHeight = height.toInt()
                                    thumbnailWidth = width.toInt()
                                }
                            }
                        } finally {
                            medium?.let { media.add(it) }
                        }
                    }
                }
                return media
            }

        @Keep
        @Parcelize
        data class Author(
            @SerializedName("url") val url: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("avatar_url") val avatarUrl: String? = null
        ): Parcelable

        @Keep
        @Parcelize
        data class ReplyTo(
            @SerializedName("url") val url: String? = null,
            @SerializedName("author") val author: String? = null
        ): Parcelable
    }

    /**
     * This getter and the ones after it return null when telegram, data or telegramData is absent.
     */
    val author: TelegramData.Author?
        get() = telegram?.data?.telegramData?.author

    val url: String?
        get() = telegram?.data?.telegramData?.url

    val date: Long?
        get() = telegram?.data?.telegramData?.datetime

    val views: String?
        get() = telegram?.data?.telegramData?.views

    /**
     * Returns null when the chain is broken, but an empty list when the chain exists and no
     * element passes the checks above.
     */
    val socialMedias: List<SocialMedium>?
        get() = telegram?.data?.telegramData?.socialMedias
}
