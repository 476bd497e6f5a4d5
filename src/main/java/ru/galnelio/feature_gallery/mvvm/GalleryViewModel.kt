/*
 * Drives a gallery screen that pages through the images and videos in GalleryParam and plays
 * videos in one ExoPlayer. Three private flows (playback state, seeking flag, current item list)
 * are combined into one GalleryState, fed by player listener callbacks, a polling loop and
 * removals. Removal is two-step: onRemoveClicked emits a dialog Action, and onRemoveConfirmed
 * records the id and filters the list. onBackClicked packs the removed ids into a result and emits
 * a CloseAction; onCleared releases the player.
 */
package ru.galnelio.feature_gallery.mvvm

import android.annotation.SuppressLint
import android.net.Uri
import android.view.Surface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_gallery.component.PlaybackState
import ru.galnelio.feature_gallery.mvvm.model.Action
import ru.galnelio.feature_gallery.mvvm.model.CloseAction
import ru.galnelio.feature_gallery.mvvm.model.GalleryItem
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam
import ru.galnelio.feature_gallery.mvvm.model.GalleryResult
import ru.galnelio.feature_gallery.mvvm.model.GalleryState

@HiltViewModel(assistedFactory = GalleryViewModel.Factory::class)
class GalleryViewModel @AssistedInject constructor(
    @Assisted private val params: GalleryParam,
    private val player: ExoPlayer,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(param: GalleryParam): GalleryViewModel
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Maps items one-to-one in order: images become Static, videos become Playable, with id,
         * aspect ratio, isForeign and uri carried over.
         */
        private fun List<GalleryItem>.toStateItems(): List<GalleryState.Item> = map { item ->
            when (item) {
                is GalleryItem.ExternalImage ->
                    GalleryState.Item.Static(
                        id = item.id,
                        aspectRatio = item.aspectRatio,
                        isForeign = item.isForeign,
                        uri = item.uri,
                    )

                is GalleryItem.ExternalVideo ->
                    GalleryState.Item.Playable(
                        id = item.id,
                        isForeign = item.isForeign,
                        aspectRatio = item.aspectRatio,
                        uri = item.uri,
                    )
            }
        }
    }

    private var autoClose: Job? = null
    private val cacheMap = mutableMapOf<Any, Any>()

    private val playbackState = MutableStateFlow(PlaybackState.DEFAULT)
    private val seekingState = MutableStateFlow(false)
    private val sourceList = MutableStateFlow<List<GalleryItem>>(params.items)

    private var defaultItem: GalleryItem.ExternalVideo? = null

    /**
     * Rebuilds the whole state, item list included, whenever any of the three flows changes;
     * selectedId stays the value from params even after removals. WhileSubscribed stops the
     * combine once no collector remains, and the initial value mirrors the starting flows so items
     * show before combine first runs.
     */
    val _state = combine(playbackState, seekingState, sourceList) { state, seeking, items ->
        GalleryState(
            items = ImmutableList.from(items.toStateItems()),
            selectedId = params.selectedId,
            playbackState = state,
            isSeeking = seeking,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Companion.WhileSubscribed(),
        initialValue = GalleryState(
            items = ImmutableList.from(params.items.toStateItems()),
            selectedId = params.selectedId,
            playbackState = PlaybackState.DEFAULT,
            isSeeking = false,
        ),
    )

    /**
     * A StateFlow keeps its last Action, so a collector that starts later still sees a pending
     * dialog request until it is reset to Idle.
     */
    private val mutableAction = MutableStateFlow<Action>(Action.Idle)
    val action = mutableAction.asStateFlow()

    /**
     * No replay or buffer: emit waits until current collectors receive the close action, and one
     * emitted with no collector is dropped.
     */
    private val mutableFinalAction = MutableSharedFlow<CloseAction>()
    val finalAction = mutableFinalAction.asSharedFlow()

    /**
     * Confirmed ids in confirmation order; this same list object is handed into the RemoveMedia
     * result.
     */
    private val removedItems = arrayListOf<String>()

    private val exoPlayerListener = object : Player.Listener {
        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(state: Int) {
            // Only buffering and ready change the state; idle and ended leave it untouched, so
            // isLoading keeps its last value.
            when (state) {
                Player.STATE_BUFFERING -> playbackState.update { it.copy(isLoading = true) }
                Player.STATE_READY -> playbackState.update { it.copy(isLoading = false, durationSec = player.duration) }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playbackState.update { it.copy(isPlaying = isPlaying) }
        }
    }

    init {
        player.addListener(exoPlayerListener)
    }

    /**
     * Writes the player's position into seekPosition every 300 ms for as long as viewModelScope
     * lives; each call starts one more loop.
     */
    fun startSeekChecking() {
        viewModelScope.launch {
            while (isActive) {
                playbackState.update { it.copy(seekPosition = player.currentPosition) }
                delay(300L)
            }
        }
    }

    /**
     * Each RemoveMedia option adds one action carrying the removed ids. The close kind comes from
     * the vertical velocity's sign: for example, 1200f gives SwipeDown, -800f gives SwipeUp and
     * exactly 0f gives BackButton.
     */
    fun onBackClicked(velocityY: Float) {
        viewModelScope.launch {
            val actions = ArrayList<GalleryResult.ResultAction>()
            for (option in params.options) {
                when (option) {
                    GalleryParam.Option.RemoveMedia ->
                        actions.add(GalleryResult.ResultAction.RemoveMedia(removedItems))
                }
            }
            val result = GalleryResult(params.requestKey, actions)

            val closeAction = when {
                velocityY > 0f -> CloseAction.SwipeDown(result)
                velocityY < 0f -> CloseAction.SwipeUp(result)
                else -> CloseAction.BackButton(result)
            }

            mutableFinalAction.emit(closeAction)
        }
    }

    /**
     * The index refers to the current, already filtered sourceList; an index outside it throws
     * inside the launched coroutine.
     */
    fun onRemoveClicked(index: Int) {
        viewModelScope.launch {
            val id = when (val item = sourceList.value[index]) {
                is GalleryItem.ExternalImage -> item.id
                is GalleryItem.ExternalVideo -> item.id
            }

            mutableAction.emit(Action.ShowRemoveMediaDialog(id))
        }
    }

    /** The remove dialog has taken the action: back to Idle, so the same item can ask again. */
    fun onActionConsumed() {
        mutableAction.value = Action.Idle
    }

    /** Confirmed in the remove dialog: the item leaves the list and its id goes back in the result. */
    fun onRemoveConfirmed(id: String) {
        removedItems.add(id)
        // Drops every item with a matching id, whichever kind it is; an unknown id leaves the list
        // unchanged but is still recorded above.
        sourceList.update { items ->
            items.filterNot { (it as? GalleryItem.ExternalImage)?.id == id || (it as? GalleryItem.ExternalVideo)?.id == id }
        }
    }

    /** The page in view made its surface: the player shows that video there and starts it. */
    fun onSurfaceCreated(surface: Surface, uri: Uri) {
        player.setVideoSurface(surface)
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.play()
    }

    /**
     * Detaches only this surface, so a surface that another page has already set stays in place.
     */
    fun onSurfaceDestroyed(surface: Surface) {
        player.pause()
        player.clearVideoSurface(surface)
    }

    /** The slider runs in the player's milliseconds, as durationSec and seekPosition do. */
    fun onSeekChanged(position: Float) = player.seekTo(position.toLong())

    fun onPlayPauseClicked() = if (player.isPlaying) player.pause() else player.play()

    /**
     * Stops, empties and releases the player this view model received, then removes its listener.
     */
    override fun onCleared() {
        super.onCleared()

        cacheMap.clear()
        player.stop()
        player.clearMediaItems()
        player.clearVideoSurface()
        player.release()
        player.removeListener(exoPlayerListener)
    }
}
