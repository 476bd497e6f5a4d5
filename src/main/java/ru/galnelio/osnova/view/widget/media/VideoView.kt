package ru.galnelio.osnova.view.widget.media

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Surface
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.Player
import androidx.media3.exoplayer.util.DebugTextViewHelper
import coil3.load
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.databinding.WidgetBlockVideoBinding
import ru.galnelio.osnova.exoplayer.OsnovaMediaPlayer
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.view.activity.GalleryActivity
import videoplayer.VideoPlayClickListener

/**
 * A gif or video: shows the cover until playback starts, then plays the item's mp4 on the texture
 * through the shared OsnovaMediaPlayer. A tap opens the gallery (or goes to mediaClickListener).
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    transparentBackground: Boolean = false
) : Hilt_VideoView(context, attrs), Playable {

    @JvmField val binding = WidgetBlockVideoBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject lateinit var osnovaMediaPlayer: OsnovaMediaPlayer
    @Inject lateinit var preferenceStorage: PreferenceStorage

    @JvmField var mediaItem: MediaItem? = null
    var mediaClickListener: MediaClickListener<View>? = null
    var longClickListener: MediaLongClickListener? = null
    @JvmField var mediaPlayButtonClickListener: MediaPlayButtonClickListener? = null
    @JvmField var debugHelper: DebugTextViewHelper? = null

    /** Read by setMedia: without it and without mediaClickListener the view takes no taps. */
    var touchEnabled = false

    var transparentBackground = transparentBackground
        set(value) {
            field = value
            setBackgroundColor(if (value) 0 else ContextCompat.getColor(context, R.color.osnova_theme_skins_PlaceHolder))
        }

    val imageView get() = binding.media

    @JvmField val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            binding.progress.isVisible = playbackState == Player.STATE_BUFFERING
        }

        override fun onRenderedFirstFrame() {
            binding.texture.isVisible = true
            binding.media.isInvisible = true
        }
    }

    private val delayedStart = Runnable { onDelayedRun() }

    init {
        // Hilt_VideoView does not inject by itself.
        (generatedComponent() as VideoView_GeneratedInjector).inject(this)
        this.transparentBackground = transparentBackground
        binding.playImage.setOnClickListener { mediaPlayButtonClickListener?.onPlayButtonClick() ?: onPlayClick() }
    }

    /** Gifs and silent clips repeat; clips with sound play once. */
    fun isLooping() = mediaItem?.hasAudio != true

    fun setMedia(item: MediaItem?) {
        stopPlayback()
        mediaItem = item
        binding.media.load(item?.coverUrl)
        binding.playImage.isVisible = item?.hasAudio == true
        binding.sound.isVisible = item?.hasAudio == true
        if (touchEnabled || mediaClickListener != null) setOnClickListener(VideoPlayClickListener(this, 1)) else setOnClickListener(null)
        setOnLongClickListener { longClickListener?.onMediaLongClick(mediaItem ?: return@setOnLongClickListener false); longClickListener != null }
    }

    /** The play button: a clip with sound starts at once. */
    fun onPlayClick() {
        onDelayedRun()
    }

    /** Attaches the player once the start delay has passed, if the view is still shown. */
    fun onDelayedRun() {
        if (!isAttachedToWindow || mediaItem == null) return
        binding.playImage.isVisible = false
        val mediaPlayer = osnovaMediaPlayer
        mediaPlayer.prepare(mediaItem?.url.toString())
        mediaPlayer.player?.let {
            it.repeatMode = if (isLooping()) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            it.playWhenReady = true
            it.addListener(playerListener)
            debugHelper = DebugTextViewHelper(it, binding.debug).apply { start() }
        }
        // A texture that is already available fires no callback, so the surface is handed over here.
        mediaPlayer.textureAttached = true
        binding.texture.surfaceTextureListener = mediaPlayer
        binding.texture.surfaceTexture?.let {
            mediaPlayer.surface = Surface(it)
            mediaPlayer.onSurfaceTextureAvailable(it, binding.texture.width, binding.texture.height)
        }
        mediaPlayer.player?.setVideoSurface(mediaPlayer.surface)
    }

    override fun startPlayback() {
        // Clips with sound wait for the play button.
        if (mediaItem?.hasAudio == true) return
        removeCallbacks(delayedStart)
        postDelayed(delayedStart, START_DELAY)
    }

    override fun stopPlayback() {
        removeCallbacks(delayedStart)
        if (mediaItem == null || (!binding.texture.isVisible && debugHelper == null)) return
        osnovaMediaPlayer.player?.removeListener(playerListener)
        debugHelper?.stop()
        debugHelper = null
        osnovaMediaPlayer.stop()
        binding.texture.isVisible = false
        binding.media.isInvisible = false
        binding.progress.isVisible = false
        binding.playImage.isVisible = mediaItem?.hasAudio == true
    }

    override val percentHeightOnScreen: Int?
        get() {
            if (height == 0) return null
            val rect = Rect()
            return if (getLocalVisibleRect(rect)) rect.height() * 100 / height else 0
        }

    override val playerCenterY: Int?
        get() {
            if (height == 0) return null
            val location = IntArray(2)
            getLocationOnScreen(location)
            return location[1] + height / 2
        }

    override fun onDetachedFromWindow() {
        stopPlayback()
        super.onDetachedFromWindow()
    }

    companion object {
        const val initMarker = 0
        private const val START_DELAY = 300L

        /** A tap on the view: mediaClickListener, or else the gallery. */
        @JvmStatic
        fun handleClick(view: VideoView) {
            view.mediaClickListener?.onClick(view)
                ?: GalleryActivity.start(view.context, GalleryActivity.GalleryItem.fromMediaItem(view.mediaItem))
        }
    }
}
