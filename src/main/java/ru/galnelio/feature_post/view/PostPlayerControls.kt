package ru.galnelio.feature_post.view

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow

/**
 * Player operations for post views. Playback state and track metadata are exposed as flows.
 */
interface PostPlayerControls {

    fun observePlaying(): Flow<Boolean>

    fun stop()

    fun prepare(source: String): Boolean

    fun setTrack(
        trackCount: Int,
        trackNumber: Int,
        source: String,
        artist: String,
        title: String
    )

    fun observeMetadata(): Flow<MediaMetadata>
}
