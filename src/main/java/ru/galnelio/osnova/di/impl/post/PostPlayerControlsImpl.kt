/*
 * Connects post audio controls to the shared MusicConnection. Playback state and non-null metadata
 * are exposed as flows from it. prepare and setTrack both key a track by the file name Leonardo
 * extracts from its url, so setTrack's mediaId matches what prepare later checks.
 */
package ru.galnelio.osnova.di.impl.post

import androidx.media3.common.MediaMetadata
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.osnova.modules.music.MusicConnection

@Singleton
class PostPlayerControlsImpl @Inject constructor(
    private val musicConnection: MusicConnection
) : PostPlayerControls {
    private val playingFlow: Flow<Boolean> = musicConnection.isPlayingFlow
    /**
     * filterNotNull keeps observers from ever seeing the cleared state that follows reset().
     */
    private val metadataFlow: Flow<MediaMetadata> = musicConnection.metadata.filterNotNull()

    override fun observePlaying() = playingFlow
    override fun observeMetadata() = metadataFlow

    override fun stop() {
        musicConnection.togglePlayPause()
    }

    override fun prepare(url: String?): Boolean {
        val fileName = url?.let { Leonardo.extractFileName(it) }
        // A null url, or one with no extractable file name, reaches isCurrentMedia as null.
        return musicConnection.isCurrentMedia(fileName)
    }

    override fun setTrack(index: Int, count: Int, authorName: String, coverUrl: String?, url: String?) {
        val mediaUrl: String = url ?: return
        // Either early return leaves the current playback untouched, because reset() has not run
        // yet.
        val fileName: String = Leonardo.extractFileName(mediaUrl) ?: return

        musicConnection.reset()

        val mediaItem = musicConnection.mediaItemProvider.createMediaItem(
            index = index,
            count = count,
            mediaId = fileName,
            coverUri = coverUrl,
            authorName = authorName,
            mediaUri = url,
            mstId = null
        )
        // If controller is null, the connection has already been reset but no item is set.
        musicConnection.controller?.setMediaItem(mediaItem)
    }
}
