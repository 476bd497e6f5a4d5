package ru.galnelio.osnova.view.widget.media

import com.google.gson.Gson
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.SocialMedium

/**
 * One picture, gif or video as the media views show it: its Leonardo thumb and, for a video of
 * another service (youtube, vk...), that service. id is the owner's (entry's) id.
 */
data class MediaItem(
    val id: Int,
    val thumb: Embeds.DBThumb?,
    val extService: Embeds.DBExtService? = thumb?.extService,
    val overview: String? = null,
    val startTime: Int? = null,
    val previewUrl: String? = null
) {
    val isGif get() = thumb?.type == "gif"
    val isMP4 get() = thumb?.type == "mp4"
    val hasAudio get() = thumb?.hasAudio
    val duration get() = thumb?.duration

    /** The still picture, sized in steps of 100 px to the thumb; another site's picture as it is. */
    val coverUrl get() = previewUrl ?: LeonardoOsnova.sizedCropUrl(thumb?.width, thumb?.height, true, thumb?.uuid)

    /** What a view loads: the mp4 of a gif or video, otherwise the picture. */
    val url get() = if (isGif || isMP4) LeonardoOsnova.toLeonardoVideoUrl(thumb?.uuid) else coverUrl

    /** Full size, for saving and sharing. */
    val originalUrl get() = if (isGif || isMP4) url else LeonardoOsnova.sizedCropUrl(null, null, false, thumb?.uuid)

    /** The mappers give every picture an external service with no fields: a video of another service has its name. */
    fun isExternalVideo() = extService?.name != null

    fun isPlayable() = isGif || isMP4 || isExternalVideo()

    companion object {
        fun fromThumb(id: Int, thumb: Embeds.DBThumb?) = MediaItem(id, thumb)

        fun fromVideo(id: Int, video: Embeds.DBBlockVideo?) =
            MediaItem(id, video?.thumb, video?.extService ?: video?.thumb?.extService, startTime = video?.time)

        fun fromMovie(id: Int, movie: Embeds.DBBlockMovie?) = MediaItem(id, movie?.thumb)

        /** A tweet's or telegram post's media, a JSON list of SocialMedium; empty without media. */
        fun fromSocial(id: Int, json: String?): List<MediaItem> =
            if (json.isNullOrEmpty()) emptyList() else Gson().fromJson(json, Array<SocialMedium>::class.java).map {
                val video = it.type == SocialMedium.TYPE_VIDEO
                MediaItem(id, Embeds.DBThumb(if (video) it.getMediaUrl else it.getThumbnailUrl, it.thumbnailWidth, it.thumbnailHeight,
                    if (video) "mp4" else "jpg", null, null, null, null, null, null, null, null), previewUrl = it.getThumbnailUrl)
            }

        /** The items of a media block, with their captions; null without media. */
        fun create(id: Int, media: List<Embeds.DBBlockMedia>?) =
            media?.map { MediaItem(id, it.thumb, it.extService ?: it.thumb?.extService, it.title) }
    }
}
