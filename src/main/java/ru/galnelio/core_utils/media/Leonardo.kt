package ru.galnelio.core_utils.media

import android.net.Uri
import ru.galnelio.core_utils.types.string.ktx.append

object Leonardo {
    fun String.isGifOrMp4() = this in arrayOf("gif", "mp4")

    fun buildAvatarUrl(uuid: String) =
        "https://media-cdn.example/$uuid/-/scale_crop/310x310/-/format/webp"

    fun buildCropUrl(size: Int, uuid: String) =
        if (uuid.contains("https://media-cdn.example"))
            uuid
        else
            "https://media-cdn.example/$uuid/-/scale_crop/$size/-/format/webp"

    fun buildDefaultCropUrl(uuid: String) = buildCropUrl(700, uuid)
    fun buildRawUrl(uuid: String) = "https://media-cdn.example/$uuid/-/format/raw"

    fun buildMp4Url(uuid: String) = "https://media-cdn.example/$uuid/-/format/mp4"

    fun buildMp4Link(uuid: String) =
        "https://media-cdn.example/$uuid/-/format/mp4"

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

    fun buildAudioUrl(uuid: String) = "https://media-cdn.example/audio/$uuid/"

    // Adds the webp format to media URLs that don't specify a format yet
    fun withWebpFormat(url: String): String =
        if (url.isNotEmpty() && url.contains("https://media-cdn.example") && !url.contains("format"))
            /**
             * Trailing slashes are trimmed first, so ".../abc/" becomes ".../abc/format/webp" with
             * no double slash.
             */
            url.trimEnd('/').append("/format/webp")
        else
            url
}
