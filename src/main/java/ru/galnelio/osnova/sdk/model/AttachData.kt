/*
 * Holds the data inside one attachment, read from JSON by Gson under the @SerializedName keys and
 * passed between Android components as a Parcelable that @Parcelize builds from the constructor
 * properties. Every field is nullable, so keys missing from a payload stay null instead of
 * failing. The external_service value alone is read through ExternalServiceAdapter, while the
 * nested Attach, tweet, Telegram, audio and box objects use the default Gson mapping for their own
 * types.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.sdk.gson.ExternalServiceAdapter
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

/**
 * Данные внутри Attach-а
 */
@Parcelize
data class AttachData(
    @SerializedName("id") var id: String?,
    @SerializedName("uuid") var uuid: String?,
    @SerializedName("additionalData") var additionalData: String?,

    @SerializedName("type") var type: String?,
    @SerializedName("color") var color: String?,
    @SerializedName("base64preview") var previewBase64: String?,

    @SerializedName("width") var width: Int?,
    @SerializedName("height") var height: Int?,
    @SerializedName("size") var size: Long?,
    @SerializedName("name") var name: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("hostname") val hostName: String?,
    @SerializedName("description") var description: String?,

    @SerializedName("url") var url: String?,
    @SerializedName("image") var image: Attach?,
    @SerializedName("thumbnail") var thumbnail: Attach?,

    @SerializedName("external_service")
    @JsonAdapter(ExternalServiceAdapter::class)
    var externalService: ExternalService? = null,

    @SerializedName("bitrate") var bitrate: Long?,
    @SerializedName("duration") var duration: Double?,

    @SerializedName("has_audio") var hasAudio: Boolean?,

    @SerializedName("tweet_data") var tweetData: TweetBlock.TweetData?,
    @SerializedName("tg_data") var telegramData: TelegramBlock.TelegramData?,

    @SerializedName("markdown") val markdown: String? = null,

    @SerializedName("filename") var filename: String?,

    @SerializedName("audio_info") var audioInfo: Audio?,

    @SerializedName("service") val service: String?,

    @SerializedName("box_data") val boxData: BoxData?,

    @SerializedName("time") val time: Int?
) : Parcelable {

    // Nested object for the box_data key; it must be Parcelable too, because @Parcelize writes
    // every AttachData property, including this one, into the same parcel.
    @Parcelize
    data class BoxData(
        @SerializedName("url") val url: String
    ): Parcelable

    companion object {
        /**
         * A const val is inlined where it is used, so code can check the service field against
         * this literal without going through the companion object.
         */
        const val SERVICE_SPOTIFY = "spotify"
    }
}
