package ru.galnelio.core_utils.media

import android.net.Uri
import ru.galnelio.core_utils.types.string.ktx.append
import ru.galnelio.osnova.sdk.apiUrl

object Leonardo {
    // The media host, or the same path on the osnova.api.host setting when it is set, as the API's
    private val host get() = apiUrl("https://media-cdn.example")

    fun String.isGifOrMp4() = this in arrayOf("gif", "mp4")

    fun buildAvatarUrl(uuid: String) =
        "$host/$uuid/-/scale_crop/310x310/-/format/webp"

    fun buildCropUrl(size: Int, uuid: String) =
        if (uuid.contains(host))
            uuid
        else
            "$host/$uuid/-/scale_crop/$size/-/format/webp"

    fun buildDefaultCropUrl(uuid: String) = buildCropUrl(700, uuid)
    fun buildRawUrl(uuid: String) = "$host/$uuid/-/format/raw"

    fun buildMp4Url(uuid: String) = "$host/$uuid/-/format/mp4"

    fun buildMp4Link(uuid: String) =
        "$host/$uuid/-/format/mp4"

    /**
     * Takes the last path segment and removes ".mp3" and ".mp4" from it. Returns null if there is
     * no segment or parsing throws.
     */
    fun extractFileName(url: String): String? = try {
        Uri.parse(url)
            .pathSegments
            .lastOrNull()
            ?.replace(".mp3", "")
            ?.replace(".mp4", "")
    } catch (e: Throwable) {
        null
    }

    fun buildAudioUrl(uuid: String) = "$host/audio/$uuid/"

    // Adds the webp format to media URLs that don't specify a format yet
    fun withWebpFormat(url: String): String =
        if (url.isNotEmpty() && url.contains(host) && !url.contains("format"))
            /**
             * Trailing slashes are trimmed first, so ".../abc/" becomes ".../abc/-/format/webp" with
             * no double slash.
             */
            url.trimEnd('/').append("/-/format/webp")
        else
            url
}
