/*
 * Displays a cover either as an image or as a muted, looping video. Images load through Coil with
 * a vertical center crop, falling back to a solid colour. Videos play through an injected
 * ExoPlayer onto a SurfaceView. bind always calls reset first, which detaches the player and
 * clears per-bind state, then records coverY and routes to image or video setup.
 * CoverViewPlayerListener reads coverY and binding to scale the surface once the video size is
 * known, and onMeasure fixes the height from the width.
 */
package ru.galnelio.feature_subsite.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.CropTransformation
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.feature_subsite.databinding.WidgetCoverBinding

class CoverView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet?,
    defStyle: Int = DEFAULT_ARG
) : Hilt_CoverView(context, set, defStyle) {

    /**
     * coverY is a percentage of the height, used as the crop centre for images and as the scale
     * pivot for video.
     */
    sealed class Data(open val url: String?, open val hexColor: String?, open val coverY: Int) {
        data class Image(override val url: String?, override val hexColor: String?, override val coverY: Int)
            : Data(url, hexColor, coverY)
        data class Video(override val url: String?, override val hexColor: String?, override val coverY: Int)
            : Data(url, hexColor, coverY)
    }

    interface Listener {
    }

    companion object { const val DEFAULT_ARG = 0 }

    /**
     * The player outlives single binds, so the code compares its current media item with the
     * requested URL before reloading.
     */
    @Inject
    lateinit var exoPlayer: ExoPlayer

    /**
     * Lazy, so one instance is created and the same object is both added in setPlayableMedia and
     * removed in reset.
     */
    private val playerListener by lazy { CoverViewPlayerListener(this) }
    private var isVideo = false
    internal var coverY : Int? = null
    /**
     * Remembers the bound video so reset can tell whether the player still holds it.
     */
    private var videoUrl : String? = null
    internal val binding = WidgetCoverBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Registering a no-op listener marks the view clickable, so it consumes touches itself.
        setOnClickListener { }
        // Fades from the start colour at the top to transparent at the bottom over the cover.
        binding.coverGradientView.background = DrawableHelper.createGradientBuilder(
            context,
            GradientDrawable.Orientation.TOP_BOTTOM,
            context.getColor(R.color.subsite_cover_gradient_start),
            Color.TRANSPARENT
        ).build()
    }

    private fun setImageMedia(image: Data.Image) {
        binding.coverImageView.run {
            visibility = View.VISIBLE
            binding.coverSurfaceView.visibility = View.INVISIBLE

            // Precedence: a non-empty URL wins, then the placeholder colour when no hex is given,
            // otherwise the parsed hex colour.
            when {
                !image.url.isNullOrEmpty() -> {
                    val loader = SingletonImageLoader.get(context)
                    val builder = ImageRequest.Builder(context).data(image.url).target(this)
                    // coverY 30 becomes a crop centre of 0.3 of the image height.
                    builder.transformations(CropTransformation(CropTransformation.CropType.Center(image.coverY / 100f)))
                    loader.enqueue(builder.build())
                }
                image.hexColor.isNullOrEmpty() -> setImageDrawable(ColorDrawable(context.getColor(R.color.osnova_theme_skins_PlaceHolder)))
                else -> setImageDrawable(runCatching {
                    ColorDrawable(
                        if (!image.hexColor.startsWith("#") || image.hexColor.length < 4) Color.parseColor("#${image.hexColor}")
                        else Color.parseColor(image.hexColor)
                    )
                }.getOrNull())
            }
        }
    }

    private fun setPlayableMedia(video: Data.Video) {
        // With no URL, both views stay invisible as reset left them, and no listener is added.
        if (video.url == null) return
        binding.coverImageView.visibility = View.INVISIBLE
        binding.coverSurfaceView.visibility = View.VISIBLE

        exoPlayer.addListener(playerListener)
        // If the player already holds this URL, only the surface is re-attached and playback
        // resumes, keeping its position.
        if (exoPlayer.mediaItemCount > 0 && exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() == video.url) {
            exoPlayer.setVideoSurfaceView(binding.coverSurfaceView)
            exoPlayer.play()
        } else {
            // Otherwise the player is fully reloaded: muted, repeating and set to start once
            // prepared.
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
            exoPlayer.setVideoSurface(null)
            exoPlayer.setMediaItem(MediaItem.fromUri(video.url))
            exoPlayer.setVideoSurfaceView(binding.coverSurfaceView)
            exoPlayer.volume = 0f
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }

    fun setListener(listener: Listener) { }

    /**
     * Acts only if the previous bind was a video. The first two branches just detach the surface
     * and keep media loaded for possible reuse. The player is stopped and cleared only when it
     * holds no item. sameVideo is computed before isVideo is checked, but it is only used after
     * that check.
     */
    fun reset() {
        val sameVideo = videoUrl != null && exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() == videoUrl

        if (!isVideo) {
            return
        }

        when {
            exoPlayer.isPlaying && sameVideo -> exoPlayer.clearVideoSurfaceView(binding.coverSurfaceView)
            exoPlayer.currentMediaItem != null -> exoPlayer.clearVideoSurfaceView(binding.coverSurfaceView)
            else -> {
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
                exoPlayer.setVideoSurface(null)
            }
        }

        exoPlayer.removeListener(playerListener)

        coverY = null
        videoUrl = null

        isVideo = false

        binding.coverImageView.visibility = View.INVISIBLE
        binding.coverSurfaceView.visibility = View.INVISIBLE
    }

    /**
     * reset must run before isVideo is reassigned, because reset reads the previous value.
     */
    fun bind(data: Data) {
        reset()

        isVideo = data is Data.Video

        coverY = data.coverY

        when (data) {
            is Data.Video -> {
                setPlayableMedia(data)
                // Set after setup, so a null video URL leaves videoUrl null as well.
                videoUrl = data.url
            }
            is Data.Image -> setImageMedia(data)
        }
    }

    override fun onDetachedFromWindow() {
        // Releases the surface before the view leaves the window.
        reset()
        super.onDetachedFromWindow()
    }

    // Height is always the measured width divided by 2.5.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A 1080 px width gives an exact 432 px height; the incoming heightMeasureSpec is ignored.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(widthMeasureSpec) / 2.5f).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }
}
