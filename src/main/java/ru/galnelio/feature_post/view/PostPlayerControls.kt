/*
 * Abstracts a post's media player: Flow streams of play state and metadata, plus stop, prepare
 * from a nullable URL and per-track setup.
 */
package ru.galnelio.feature_post.view

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow

interface PostPlayerControls {

    fun observePlaying(): Flow<Boolean>

    fun stop()

    fun prepare(url: String?): Boolean

    fun setTrack(index: Int, count: Int, authorName: String, coverUrl: String?, url: String?)

    fun observeMetadata(): Flow<MediaMetadata>
}
