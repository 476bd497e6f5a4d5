/*
 * Wraps one media item in a rounded, outlined card. A FrameLayout container stacks a SubstrateView
 * behind either a PhotoView or a VideoView, and a sibling SpoilerView can hide the container. bind
 * sizes everything with fitSize and lets setupLayout swap the right media view into the container.
 * It then configures that view and calls its setMedia last. Playback calls go to whichever
 * VideoView is currently in the container.
 */
package ru.galnelio.osnova.view.widget.media

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.view.listitem.entry.feed.EntryClickCallback
import ru.galnelio.osnova.view.widget.SpoilerView

class SubstrateMediaView(context: Context, attrs: AttributeSet? = null) : MaterialCardView(context, attrs), Playable {

    private val container = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    private val maxHeight = resources.getDimension(R.dimen.substrate_media_max_height).toInt()
    private val substrateView = SubstrateView(context)
    private val spoilerView = SpoilerView(context).apply {
        visibility = View.GONE
        onHidingButtonClickListener = { setSpoilerVisible(false) }
    }

    /**
     * Each is created on first access only. setupLayout decides which of the two is attached to
     * the container.
     */
    private val photoView: PhotoView by lazy { PhotoView(context, null) }
    private val videoView: VideoView by lazy { VideoView(context, null, true) }

    init {
        addView(container)
        addView(spoilerView)

        container.addView(substrateView)
        radius = resources.getDimension(R.dimen.substrate_media_corner_radius)
        elevation = 0f
        strokeWidth = dpToPxInt(1, context)
        strokeColor = context.getColor(R.color.ui_line_4)
        setCardBackgroundColor(context.getColor(android.R.color.transparent))
    }

    fun setSpoilerVisible(visible: Boolean) {
        container.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        spoilerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun bind(
            mediaItem: MediaItem,
            maxWidth: Int,
            longClickListener: MediaLongClickListener?,
            clickListener: EntryClickCallback?,
            playClickListener: EntryClickCallback?
    ) {
        val imageInfo = mediaItem.thumb
        // Thumbnail sizes are treated as dp and converted to pixels. A missing thumbnail gives
        // null, and fitSize then returns 0 by 0.
        val width = imageInfo?.width?.let { dpToPxInt(it, context) }
        val height = imageInfo?.height?.let { dpToPxInt(it, context) }
        val (viewWidth, viewHeight) = fitSize(width, height, maxWidth)

        setupLayout(mediaItem)
        // The substrate and the spoiler span the full width at the fitted height, while the media
        // view gets the fitted size.
        substrateView.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight)
        spoilerView.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewHeight)
        substrateView.setSubstrate(mediaItem)

        // This is the same GIF/MP4 test as in setupLayout, so the view configured here is the one
        // just attached.
        if (imageInfo?.type?.let { with(Leonardo) { it.isGifOrMp4() } } == true) {
            videoView.apply {
                layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                )
                // The inner media and texture views take the fitted size, while the VideoView
                // itself fills the container.
                binding.media.layoutParams = (binding.media.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.width = viewWidth
                    this.height = viewHeight
                }
                binding.texture.layoutParams = (binding.texture.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.width = viewWidth
                    this.height = viewHeight
                }
                transparentBackground = true
                touchEnabled = true
                this.longClickListener = longClickListener
                mediaClickListener = clickListener
                mediaPlayButtonClickListener = playClickListener
                // setMedia comes after the flags and listeners so it binds with them in place. The
                // photo branch keeps the same order.
                setMedia(mediaItem)
            }
        } else {
            photoView.apply {
                layoutParams = FrameLayout.LayoutParams(
                        viewWidth,
                        viewHeight,
                        Gravity.CENTER_HORIZONTAL
                )
                setTransparentBackground(true)
                setTouchEnable(true)
                this.longClickListener = longClickListener
                this.clickListener = clickListener
                setMedia(mediaItem)
            }
        }
    }

    private fun setupLayout(mediaItem: MediaItem) {
        if (mediaItem.thumb?.type?.let { with(Leonardo) { it.isGifOrMp4() } } == true) {
            // The view is added only when absent so it is never added twice. Removing a view that
            // is not a child leaves the container unchanged.
            if (!container.children.contains(videoView)) container.addView(videoView)
            container.removeView(photoView)
        } else {
            if (!container.children.contains(photoView)) container.addView(photoView)
            container.removeView(videoView)
        }
    }

    override fun startPlayback() {
        // Only a VideoView currently in the container is played, so a photo item ignores playback
        // calls.
        container.children.filterIsInstance<VideoView>().firstOrNull()?.startPlayback()
    }

    override fun stopPlayback() {
        container.children.filterIsInstance<VideoView>().firstOrNull()?.stopPlayback()
    }

    /**
     * Read from videoView directly, which creates it on first access even when a photo is shown.
     */
    override val percentHeightOnScreen get() = videoView.percentHeightOnScreen

    override val playerCenterY get() = videoView.playerCenterY

    companion object {
        const val ZERO = 0

        /**
         * An extension on SubstrateMediaView so it can read the instance's maxHeight. Width is
         * capped first, keeping the ratio, then height. For example, 1200x800 with maxWidth 600
         * gives 600x400. 600x1200 with a large maxWidth and maxHeight 500 gives 250x500.
         */
        fun SubstrateMediaView.fitSize(
                width: Int?,
                height: Int?,
                maxWidth: Int
        ): Pair<Int, Int> {
            var viewWidth = width ?: return Pair(ZERO, ZERO)
            var viewHeight = height ?: return Pair(ZERO, ZERO)
            // A zero height makes this ratio infinite. Only the width cap uses it, and it then
            // yields a height of 0.
            val ratio = viewWidth.toDouble() / viewHeight.toDouble()

            if (viewWidth > maxWidth) {
                viewWidth = maxWidth
                viewHeight = (maxWidth / ratio).toInt()
            }

            // Ratio is taken again from the already narrowed size
            if (viewHeight > maxHeight) {
                viewWidth = (maxHeight * (viewWidth.toDouble() / viewHeight)).toInt()
                viewHeight = maxHeight
            }

            return Pair(viewWidth, viewHeight)
        }
    }
}
