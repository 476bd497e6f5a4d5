/*
 * Shows a media cover that is either a still image or a video played through an injected
 * ExoPlayer, and takes part in scroll-driven playback through the Playable interface. setMediaItem
 * must be called first: it stores the item, paints a solid cover colour, loads the thumbnail
 * through Picasso into the view's target and decides whether the play button appears.
 * startPlayback and stopPlayback then bind and release the player for that item. The player
 * listener shows the play button again when a clip ends. Autostart comes from an app preference
 * and the debug text from a beta preference.
 */
package ru.galnelio.osnova.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.DebugTextViewHelper
import com.squareup.picasso.Picasso
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetSubsiteCoverBinding
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.ktx.createBackgroundDrawable
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.modules.offline.OfflineUtils
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumBeta
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.util.picasso.PicassoTarget
import ru.galnelio.osnova.view.widget.media.MediaItem

class SubsiteCoverView : Hilt_SubsiteCoverView, Playable, Player.EventListener {
    private var mediaItem: MediaItem? = null
    private val binding: WidgetSubsiteCoverBinding
    /**
     * The solid colour shown first and also passed to Picasso as placeholder and error drawable;
     * it is recomputed on every setMediaItem call.
     */
    private var coverColor = 0
    private var debugTextViewHelper: DebugTextViewHelper? = null

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var simpleExoPlayer: SimpleExoPlayer

    /**
     * The injected networkManager and simpleExoPlayer are used inside this constructor for the
     * autostart check and player setup, so they must already be set when the superclass
     * constructor returns.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = WidgetSubsiteCoverBinding.inflate(LayoutInflater.from(context), this, true)
        // The same target object is reused for every load, so a newer setMediaItem call replaces
        // the earlier request aimed at it.
        target = object : PicassoTarget {
            override fun onBitmapFailed(e: Exception?, drawable: Drawable?) {
                // A failed load only records the flag; the colour drawable given as the error
                // image stays on screen.
                binding.overlayImageView.setTag(R.id.TAG_PICASSO_IMAGE_IS_LOADED, false)
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom) {
                binding.overlayImageView.setImageBitmap(bitmap)
                binding.overlayImageView.setTag(R.id.TAG_PICASSO_IMAGE_IS_LOADED, true)
                if (binding.overlayImageView.isInTouchMode) {
                    TransitionManager.a(binding.root)
                    binding.overlayImageView.visibility = View.VISIBLE
                }
            }
        }
        simpleExoPlayer.c1(0f)
        // Repeat mode is chosen once, at construction; later changes to the preference or to Wi-Fi
        // state do not update it.
        simpleExoPlayer.setRepeatMode(
            when (this.isAutostartEnabled()) {
                true -> Player.REPEAT_MODE_ONE
                else -> Player.REPEAT_MODE_OFF
            }
        )
        simpleExoPlayer.v(this)
        background = context.createBackgroundDrawable(ContextCompat.getColor(context, android.R.color.transparent))
        // The button is hidden before starting because startPlayback does nothing while the play
        // button is VISIBLE.
        binding.playImageView.setOnClickListener {
            setPlayImageVisible(false)
            startPlayback()
        }
    }

    /**
     * The player is a singleton shared by every cover view, so a view only stops listening while
     * it is off the window and listens again when a recycled view is reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        simpleExoPlayer.addListener(this)
    }

    override fun onDetachedFromWindow() {
        simpleExoPlayer.removeListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Read once per view on first use, so changing the beta preference affects only views that
     * have not read it yet.
     */
    private val isDebug: Boolean by lazy {
        SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumBeta.EXOPLAYER_DEBUG, false)
    }
    /**
     * The stored value is matched against the settings array: the first entry means always
     * autostart, the second means autostart only while Wi-Fi is connected at call time, and
     * anything else, including an unset preference, means no autostart.
     */
    private fun isAutostartEnabled(): Boolean {
        val autostartValues = resources.getStringArray(R.array.settings_common_autostart_video_values)
        val autostartPref = SharedPreferencesHelper.getInstance()
            .getStringPrefOrDefault(SharedPreferencesEnumApp.APP_AUTOSTART_VIDEO, "0")
        return when (autostartPref) {
            autostartValues.first() -> true
            autostartValues[1] -> networkManager.isWifiConnected()
            else -> false
        }
    }
    private val target: PicassoTarget

    private fun setPlayImageVisible(visible: Boolean) {
        TransitionManager.a(binding.root)
        binding.playImageView.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun clearCover() {
        binding.overlayImageView.setImageBitmap(null)
        stopPlayback()
    }

    fun isOverlayHidden(): Boolean {
        // Hidden means INVISIBLE or GONE; having any media item set does not count as hidden.
        return binding.overlayView.visibility != View.VISIBLE
                && mediaItem == null
    }

    fun setMediaItem(mediaItem: MediaItem) {
        this.mediaItem = mediaItem
        // Invalid colour codes fall back to the placeholder colour
        coverColor = mediaItem.thumb?.color?.let { colorCode ->
            try {
                Color.parseColor(
                    if (colorCode.startsWith("#") && colorCode.length >= 4) colorCode else "#$colorCode"
                )
            } catch (e: Exception) {
                null
            }
        } ?: ContextCompat.getColor(context, R.color.osnova_theme_skins_PlaceHolder)

        // Thumb types with transparent backgrounds override any parsed colour, so the cover shows
        // no solid fill behind the image.
        if (LeonardoOsnova.hasTransparentBackground(mediaItem.thumb?.type)) {
            coverColor = ContextCompat.getColor(context, android.R.color.transparent)
        }
        binding.overlayImageView.setImageDrawable(ColorDrawable(coverColor))
        val url = mediaItem.url
        OfflineUtils.loadImage(
            Picasso.get(),
            context,
            mediaItem.id,
            mediaItem.uuid,
            if (url.isNullOrEmpty()) "https://null" else url
        ).error(ColorDrawable(coverColor))
            .placeholder(ColorDrawable(coverColor))
            .into(target)
        // For a video with autostart off, the button is shown and playback waits for a click. With
        // autostart on, it is hidden, so startPlayback can run without a click.
        binding.playImageView.isVisible = LeonardoOsnova.isVideo(mediaItem.thumb?.type) && !isAutostartEnabled()
        binding.debugTextView.isVisible = LeonardoOsnova.isVideo(mediaItem.thumb?.type) && isDebug
    }

    override fun startPlayback() {
        // Playback needs a non-image item with a video URL, and it must not run while the progress
        // bar is showing.
        if (mediaItem == null) return
        if (LeonardoOsnova.isImage(mediaItem?.thumb?.type)) return
        if (mediaItem?.videoUrl.isNullOrEmpty() || isProgressVisible()) {
            return
        }
        // While the play button is still visible, no manual start has been requested, so nothing
        // is bound to the player.
        if (binding.playImageView.visibility != View.VISIBLE) {
            simpleExoPlayer.V(binding.playerView)
            simpleExoPlayer.d0(
                com.google.android.exoplayer2.MediaItem.Builder().apply {
                    t(mediaItem?.videoUrl)
                }.build()
            )
            simpleExoPlayer.prepare()
            simpleExoPlayer.E(true)
            debugTextViewHelper?.o()
            // A new helper is made on each start and set to null in stopPlayback, so this view
            // holds at most one at a time.
            debugTextViewHelper = DebugTextViewHelper(simpleExoPlayer, binding.debugTextView)
            debugTextViewHelper?.n()
        }
    }

    override fun stopPlayback() {
        simpleExoPlayer.V(null)
        simpleExoPlayer.stop()
        debugTextViewHelper?.o()
        debugTextViewHelper = null
        // The play button is shown again only for video items when autostart is off, the same rule
        // setMediaItem uses.
        binding.playImageView.isVisible = LeonardoOsnova.isVideo(mediaItem?.thumb?.type) && !isAutostartEnabled()
    }

    /**
     * While this returns true, startPlayback refuses to start.
     */
    fun isProgressVisible(): Boolean {
        return binding.progressBar.visibility == View.VISIBLE
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // Only a view whose button was hidden for playback shows it again. Under repeat-one the
        // player loops instead of ending, so this mainly applies when autostart is off.
        if (state == Player.STATE_ENDED && binding.playImageView.visibility == View.GONE) {
            setPlayImageVisible(true)
        }
    }

    /**
     * Overlay and progress bar are toggled together, so showing the overlay also blocks
     * startPlayback.
     */
    fun setOverlayVisible(visible: Boolean) {
        TransitionManager.a(binding.root)
        binding.overlayView.isVisible = visible
        binding.progressBar.isVisible = visible
    }
}
