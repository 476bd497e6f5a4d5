/*
 * Connects to a media session service through a media3 MediaController and mirrors the player's
 * state into StateFlows for the UI. initialize builds the controller asynchronously on the main
 * dispatcher, attaches PlayerListener and takes a snapshot through syncState. After that, the
 * listener callbacks keep the flows current. While playback runs, a coroutine polls
 * currentPosition every 100 ms; syncState or onIsPlayingChanged starts it, and pausing or release
 * cancels it. Commands act through the nullable controller, so they do nothing until a connection
 * exists.
 */
package ru.galnelio.osnova.modules.music

import android.content.ComponentName
import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import timber.log.Timber

/**
 * scope hosts both the derived flows and the polling job.
 */
class MusicConnection(
    serviceComponent: ComponentName,
    private val context: Context,
    private val scope: CoroutineScope,
    internal val mediaItemProvider: MediaItemProvider,
) {
    /**
     * Position in milliseconds; only the polling job writes it.
     */
    private val positionMutable = MutableStateFlow(0L)
    val position = positionMutable.asStateFlow()
    private val metadataMutable = MutableStateFlow<MediaMetadata?>(null)
    val metadata = metadataMutable.asStateFlow()
    private val speedMutable = MutableStateFlow(1f)
    val speed = speedMutable.asStateFlow()
    private val isPlayingMutable = MutableStateFlow(false)
    val isPlaying = isPlayingMutable.asStateFlow()
    /**
     * The controller's duration, refreshed on connect and on timeline source updates; it starts at
     * 0.
     */
    val durationMutable = MutableStateFlow(0L)
    val duration = durationMutable.asStateFlow()
    private val playWhenReadyMutable = MutableStateFlow(false)
    /**
     * True only when the state is neither IDLE nor ENDED and playWhenReady is set. For example, a
     * READY track that the user paused yields false.
     */
    val isPlayingFlow = combine(isPlaying, playWhenReadyMutable) { isPlaying, playWhenReady ->
        isPlaying && playWhenReady
    }.stateIn(scope, SharingStarted.Lazily, false)
    // The mini player shows while the controller holds a track.
    val isShowMiniPlayer = metadata.map { it != null }.stateIn(scope, SharingStarted.Lazily, false)

    /**
     * Built once from the service component and reused by every initialize call.
     */
    private val sessionToken = SessionToken(
        context,
        serviceComponent
    )
    private val playerListener = PlayerListener()

    /**
     * Null before initialize completes and after release.
     */
    internal var controller: MediaController? = null
    val mediaController: MediaController? get() = controller
    private val isConnectedMutable = MutableStateFlow(false)
    val isConnected = isConnectedMutable.asStateFlow()
    /**
     * Each start cancels the previous job, so at most one polling loop runs through this handle.
     */
    private var positionJob: Job? = null

    /**
     * Returns at once; isConnected turns true only after the listener is attached. Failures are
     * only logged, so isConnected stays false.
     */
    fun initialize() {
        scope.launch(Dispatchers.Main) {
            runCatching {
                val future = MediaController.Builder(context, sessionToken).buildAsync()
                val mediaController = future.await()
                runCatching {
                    mediaController.addListener(playerListener)
                    controller = mediaController
                    isConnectedMutable.value = true
                    // The snapshot is needed because the listener reports only later changes, so
                    // state the service already holds would otherwise not appear.
                    syncState()
                }.onFailure { Timber.e(it, "Failed to connect to MediaController") }
            }.onFailure { Timber.e(it, "Failed to connect to MediaController") }
        }
    }

    /**
     * Here isPlaying is derived from the playback state, so a paused READY or BUFFERING player
     * still counts as playing; playWhenReady is what tells the two apart.
     */
    private fun syncState() {
        val state = controller?.playbackState ?: Player.STATE_IDLE
        isPlayingMutable.value = state != Player.STATE_IDLE && state != Player.STATE_ENDED
        metadataMutable.value = controller?.currentMediaItem?.mediaMetadata
        durationMutable.value = controller?.duration ?: 0L
        speedMutable.value = controller?.playbackParameters?.speed ?: 1f
        playWhenReadyMutable.value = controller?.playWhenReady ?: false
        // Polling starts only when both flags hold. For example, a READY but paused track starts
        // no job.
        if (isPlayingMutable.value && playWhenReadyMutable.value) {
            positionJob?.cancel()
            positionJob = null
            // Polls the playback position every 100 ms while playing
            positionJob = scope.launch(Dispatchers.Main) {
                while (true) {
                    controller?.currentPosition?.let { positionMutable.value = it }
                    delay(100)
                }
            }
        }
    }

    private inner class PlayerListener : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The player's own isPlaying value drives only the polling here; isPlayingMutable is
            // set from the playback state instead.
            if (isPlaying) {
                positionJob?.cancel()
                positionJob = null
                positionJob = scope.launch(Dispatchers.Main) {
                    while (true) {
                        controller?.currentPosition?.let { positionMutable.value = it }
                        delay(100)
                    }
                }
            } else {
                positionJob?.cancel()
                positionJob = null
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Uses the same rule as syncState: only IDLE and ENDED count as not playing.
            isPlayingMutable.value = playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Null when no item remains, which turns isShowMiniPlayer false.
            metadataMutable.value = mediaItem?.mediaMetadata
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Other timeline reasons, such as playlist changes, leave the duration untouched.
            if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                durationMutable.value = controller?.duration ?: 0L
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            speedMutable.value = playbackParameters.speed
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            playWhenReadyMutable.value = playWhenReady
        }
    }

    /**
     * Drops the connection to the service; initialize connects again.
     */
    fun release() {
        controller?.release()
        controller?.removeListener(playerListener)
        controller = null
        isConnectedMutable.value = false
        positionJob?.cancel()
        positionJob = null
    }

    /**
     * play calls this before loading a new item, so a speed set on an earlier track does not carry
     * over.
     */
    fun reset() {
        controller?.stop()
        controller?.setPlaybackSpeed(1f)
        controller?.seekTo(0)
    }

    fun togglePlayPause() {
        // Pauses only when the combined playing condition holds; an idle, ended or paused player
        // is sent play instead.
        if (isPlayingMutable.value && playWhenReadyMutable.value) {
            controller?.pause()
        } else {
            controller?.play()
        }
    }

    /**
     * Loads an audio block's track under its [hash] (the id isCurrentMedia matches) and starts it.
     */
    fun play(audioId: String?, audioUrl: String?, title: String, entryId: String, authorId: String, author: String, hash: String, image: Embeds.DBThumb?) {
        reset()
        // Entry or author ids that do not parse become 0, a null audioUrl falls back to
        // audioId.toString(), and a fixed URL replaces a null preview at width 700.
        val item = mediaItemProvider.buildMediaItem(entryId.toIntOrNull() ?: 0, authorId.toIntOrNull() ?: 0, hash, title, author,
            audioUrl ?: audioId.toString(), LeonardoOsnova.previewUrl(700, image?.uuid) ?: "https://null")
        // Set, prepare and play run in that order, and none of them runs without a controller.
        controller?.run { setMediaItem(item); prepare(); play() }
    }

    /**
     * Compares against the MEDIA_ID extra that both MediaItemProvider builders set; a null id
     * never matches.
     */
    fun isCurrentMedia(mediaId: String?): Boolean {
        if (mediaId == null) return false
        return metadata.value?.extras?.getString("ru.galnelio.MEDIA_ID") == mediaId
    }
}
