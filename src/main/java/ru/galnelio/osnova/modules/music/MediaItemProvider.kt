/*
 * Turns track data into media3 MediaItems that carry a URI, a media id, display metadata and an
 * extras bundle under string keys that other code reads back. MusicConnection.isCurrentMedia, for
 * example, compares the MEDIA_ID extra. buildMediaItem builds a single post track, and
 * createMediaItem numbers entries by queue position. Null or empty artist and title text falls
 * back to a string resource, and a null icon falls back to the bundled stub drawable, so callers
 * need not check these values.
 */
package ru.galnelio.osnova.modules.music

import android.content.Context
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import javax.inject.Inject
import ru.artrobot.siliconrus.R

/**
 * The Context is used only to read the fallback string resource.
 */
class MediaItemProvider @Inject constructor(
    private val context: Context
) {
    /**
     * The track number is mediaId.hashCode(), so it stays the same for one id but is not a queue
     * position and can be negative. Post and author ids go into the extras as Int and mediaId as
     * String. MusicConnection.play passes its hash as mediaId.
     */
    fun buildMediaItem(postId: Int, authorId: Int, mediaId: String, title: String?, artist: String?, mediaUrl: String, iconUrl: String?): MediaItem {
        // Artist and title both fall back to the same media_player_no_title string when null or
        // empty.
        val displayArtist = artist.takeIf { !it.isNullOrEmpty() } ?: context.getString(R.string.media_player_no_title)
        val displayTitle = title.takeIf { !it.isNullOrEmpty() } ?: context.getString(R.string.media_player_no_title)
        // Only null selects the stub drawable's resource URI, built from its resource id; an empty
        // icon URL is passed through unchanged.
        val actualIconUrl = iconUrl ?: "android.resource://ru.artrobot.siliconrus/drawable/${R.drawable.stub_image}"

        return MediaItem.Builder()
            .setUri(mediaUrl)
            .setMediaId(mediaId)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(displayTitle)
                    .setSubtitle(displayArtist)
                    .setArtist(displayArtist)
                    .setTrackNumber(mediaId.hashCode())
                    .setExtras(
                        bundleOf(
                            "ru.galnelio.DISPLAY_ICON_URI" to actualIconUrl,
                            "ru.galnelio.POST_ID" to postId,
                            "ru.galnelio.MEDIA_ID" to mediaId,
                            "ru.galnelio.AUTHOR_ID" to authorId,
                        )
                    )
                    .build()
            )
            .build()
    }

    /**
     * A track of a post's audio: [index] of [count] in the queue; a null cover keeps the bundled stub
     * drawable, as in buildMediaItem. [mstId] is the MST stream id when there is one.
     */
    fun createMediaItem(index: Int, count: Int, mediaId: String, coverUri: String?, authorName: String?, mediaUri: String, mstId: String?): MediaItem =
        MediaItem.Builder()
            .setUri(mediaUri)
            .setMediaId(mstId ?: mediaId)
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setArtist(authorName.takeIf { !it.isNullOrEmpty() } ?: context.getString(R.string.media_player_no_title))
                    .setTrackNumber(index + 1)
                    .setTotalTrackCount(count)
                    .setExtras(bundleOf("ru.galnelio.DISPLAY_ICON_URI" to (coverUri ?: "android.resource://ru.artrobot.siliconrus/drawable/${R.drawable.stub_image}"), "ru.galnelio.MEDIA_ID" to mediaId))
                    .build()
            )
            .build()
}
