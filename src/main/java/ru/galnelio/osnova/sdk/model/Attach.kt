/*
 * Models one attachment as a type string plus an optional AttachData payload, read by Gson and
 * passed between components as a Parcelable. The link property turns the type-specific payload
 * into a flat Link value with a service code. It does this with a when over type, reading the
 * tweet, Telegram, image or box sub-objects as each type needs. isError and the TYPE constants let
 * callers test the type without repeating string literals.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

@Parcelize
data class Attach(
    @SerializedName("type") var type: String?,
    @SerializedName("data") var data: AttachData?
) : Parcelable {
    /**
     * A plain value that is not Parcelable. It is rebuilt by the link getter and never
     * deserialized.
     */
    data class Link(
        val title: String?,
        val description: String?,
        val url: String?,
        val domain: String?,
        val imageUrl: String?,
        val service: Int
    ) {
        companion object {
            const val SERVICE_NONE = 0
            const val SERVICE_TWITTER = 1
            const val SERVICE_TELEGRAM = 2
            const val SERVICE_SPOTIFY = 3
        }
    }

    companion object {
        /**
         * Both fields are null, so EMPTY.link takes the else branch and returns every field null
         * with service SERVICE_NONE.
         */
        val EMPTY = Attach(null, null)

        const val TYPE_LINK = "link"
        const val TYPE_TWEET = "tweet"
        const val TYPE_TELEGRAM = "telegram"
        const val TYPE_MOVIE = "movie"
        const val TYPE_IMAGE = "image"
        const val TYPE_AUDIO = "audio"
        const val TYPE_VIDEO = "video"
        const val TYPE_UNIVERSAL_BOX = "universalbox"
        const val TYPE_ERROR = "error"
    }

    val isError: Boolean
        get() = type == TYPE_ERROR

    /**
     * Computed again on every read, with no caching. Any type not matched below goes to the else
     * branch, which clears the image; this covers null, movie, audio, video and error.
     */
    val link: Link
        get() {
            var title: String? = null
            var description: String? = null
            var url: String? = null
            var domain: String? = null
            // Placeholder image URL for known types without an image
            var image: String? = "http://null"
            var service: Int = Link.SERVICE_NONE

            when (type) {
                TYPE_LINK -> {
                    service = Link.SERVICE_NONE
                    title = data?.title
                    description = data?.description
                    url = data?.url
                    // Domain is filled only for the link type and stays null for every other type.
                    domain = data?.hostName
                    // The uuid comes from the nested image; if previewUrl returns null, the Elvis
                    // operator keeps the placeholder.
                    image = LeonardoOsnova.previewUrl(700, data?.image?.data?.uuid) ?: image
                }

                TYPE_TWEET -> {
                    service = Link.SERVICE_TWITTER
                    title = data?.tweetData?.getTweetText()
                    description = data?.tweetData?.user?.name
                    url = data?.tweetData?.getUrl()
                    image = data?.tweetData?.getCover() ?: image
                }

                TYPE_TELEGRAM -> {
                    service = Link.SERVICE_TELEGRAM
                    title = data?.telegramData?.author?.name
                    description = data?.telegramData?.text
                    url = data?.telegramData?.url
                    image = data?.telegramData?.cover ?: image
                }

                // The nested image uuid is preferred, falling back to data.uuid. A size argument
                // of 310 is passed here, against 700 for links.
                TYPE_IMAGE -> {
                    service = Link.SERVICE_NONE
                    image = LeonardoOsnova.previewUrl(
                        310,
                        data?.image?.data?.uuid ?: data?.uuid
                    ) ?: image
                }

                // The image is left at the placeholder here, and both the description and the url
                // take boxData.url. For example, service "spotify" gives SERVICE_SPOTIFY and the
                // title "Spotify", while any other service gives SERVICE_NONE and the title
                // "Link".
                TYPE_UNIVERSAL_BOX -> {
                    if (data?.service == "spotify") {
                        service = Link.SERVICE_SPOTIFY
                        title = "Spotify"
                        description = data?.boxData?.url
                        url = data?.boxData?.url
                    } else {
                        service = Link.SERVICE_NONE
                        title = "Link"
                        description = data?.boxData?.url
                        url = data?.boxData?.url
                    }
                }

                else -> {
                    image = null
                }
            }

            return Link(title, description, url, domain, image, service)
        }
}
