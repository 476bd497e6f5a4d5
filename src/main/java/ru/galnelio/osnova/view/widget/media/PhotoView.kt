/*
 * Shows one media item's preview. setMedia stores the item, wires the click handlers and queues a
 * Coil request whose target sets the bitmap and marks it loaded with a view tag. A click goes to
 * clickListener or, through openMedia, to a web video player, the YouTube app or GalleryActivity;
 * the tag decides whether the gallery gets the preview's position and size. While the view is
 * attached, a coroutine follows MediaManager.enabled and turns long-click handling on or off. The
 * style, touch, background and spoiler setters change state that setMedia reads, so they belong
 * before it.
 */
package ru.galnelio.osnova.view.widget.media

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.transition.TransitionManager
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.target.Target
import coil3.toBitmap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.databinding.WidgetBlockPhotoBinding
import ru.galnelio.osnova.ktx.getSelectableBackground
import ru.galnelio.osnova.util.MediaManager
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.activity.PlayerWebVideoActivity
import ru.galnelio.osnova.view.widget.SpoilerView
import timber.log.Timber

class PhotoView(
        context: Context,
        attributeSet: AttributeSet?
) : Hilt_PhotoView(context, attributeSet) {

    private val binding = WidgetBlockPhotoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read on each access, so the colour resource is resolved again in init, setStyle and
     * setMedia.
     */
    private val placeholderColor: Int get() = ContextCompat.getColor(context, R.color.osnova_theme_skins_PlaceHolder)

    @Inject lateinit var coroutineScope: CoroutineScope
    @Inject lateinit var preferenceStorage: PreferenceStorage

    var mediaItem: MediaItem? = null
    var clickListener: MediaClickListener<View>? = null
    var longClickListener: MediaLongClickListener? = null
    /**
     * setPlaceholderBackground reads this. init runs while it is still false, so transparency only
     * takes effect from the next setStyle or setMedia.
     */
    private var transparentBackground: Boolean = false
    /**
     * Read only in setMedia, which installs the click listener when this is true or clickListener
     * is set.
     */
    private var touchEnabled = false
    private var spoilerView: SpoilerView? = null

    val imageView: AppCompatImageView get() = binding.mediaImageView

    private var style: Int = STYLE_DEFAULT

    private var windowJob: Job? = null
    /**
     * One Coil target serves every request. The TAG_COIL_IMAGE_IS_LOADED tag it keeps decides in
     * openMedia whether transition extras are sent.
     */
    private val target = object : Target {
        override fun onStart(placeholder: Image?) {
            // Reset at the start of each load so that a click during loading sends no transition
            // data for the previous image.
            binding.mediaImageView.setTag(R.id.TAG_COIL_IMAGE_IS_LOADED, false)
        }

        override fun onSuccess(result: Image) {
            binding.mediaImageView.setImageBitmap(result.toBitmap())
            binding.mediaImageView.setTag(R.id.TAG_COIL_IMAGE_IS_LOADED, true)
            // A hidden image view is revealed with the default transition; a visible one just
            // swaps the bitmap.
            if (binding.mediaImageView.visibility == View.INVISIBLE) {
                TransitionManager.beginDelayedTransition(this@PhotoView, null)
                binding.mediaImageView.visibility = View.VISIBLE
            }
        }
    }

    init {
        setPlaceholderBackground(placeholderColor)
    }

    fun setStyle(style: Int) {
        this.style = style

        setPlaceholderBackground(placeholderColor)
        binding.root.foreground = AppCompatResources.getDrawable(context, if (this.style == STYLE_DEFAULT) R.drawable.osnova_theme_media_stroke else R.drawable.osnova_theme_comment_media_stroke)

        // Only non-default styles clip, to a 10 dp rounded rectangle that is rebuilt from the
        // view's current size on each outline query.
        clipToOutline = this.style != STYLE_DEFAULT
        outlineProvider = if (this.style == STYLE_DEFAULT) {
            ViewOutlineProvider.BACKGROUND
        } else {
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0 /* left */, 0 /* top */, view.width, view.height, dpToPxFloat(10f, context))
                }
            }
        }
    }

    fun setTouchEnable(enable: Boolean) {
        touchEnabled = enable
    }

    fun setTransparentBackground(transparent: Boolean) {
        transparentBackground = transparent
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flow is collected on IO, but view changes switch to Main because views may only be
        // touched on the main thread.
        windowJob = coroutineScope.launch(Dispatchers.IO) {
            MediaManager.enabled.collect { value ->
                withContext(Dispatchers.Main) {
                    // A disabled root is left untouched. setMedia reads the isLongClickable value
                    // set here.
                    if (binding.root.isEnabled) {
                        binding.root.isLongClickable = value
                        if (binding.root.isLongClickable) binding.root.setOnLongClickListener { mediaItem?.let { longClickListener?.onMediaLongClick(it) }; true } else binding.root.setOnLongClickListener(null)
                    }
                }
            }
        }
    }

    /**
     * With no click listener: an external video plays in its web player (a VK video with data opens
     * VK's page, YouTube opens its app when FORCE_YOUTUBE_APP is on and one is installed); anything
     * else opens in the gallery.
     */
    private fun openMedia() {
        val media = mediaItem
        val service = media?.extService
        // Only an external video with a service takes this branch. Anything else, including a null
        // item, opens the gallery.
        if (media != null && service != null && media.isExternalVideo()) {
            val id = service.id
            val start = media.startTime
            // Deferred so that the web player serves both as the default and as the fallback when
            // the app launch throws.
            val play = { PlayerWebVideoActivity.start(context, id, service.getEmbedLink(), service.name == "youtube", service.name == "twitch-clip", media.thumb?.width, media.thumb?.height, start) }
            // The YouTube watch URL is tried when preferenceStorage reports a logged-in user, with
            // the start time passed as t.
            if (service.name == "vk" && service.data != null) Main.openOsnovaLink(context, "https://m.vk.com/video$id", true)
            else if (service.name == "youtube" && preferenceStorage.isLoggedIn())
                try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$id&t=$start"))) } catch (e: Exception) { play() }
            else play()
            return
        }
        val item = GalleryActivity.GalleryItem.fromMediaItem(media)
        val intent = Intent(context, GalleryActivity::class.java).putExtras(bundleOf("image" to item, "images" to arrayListOf(item)))
        // Transition data, added only once the preview image has loaded
        try {
            // The tag is true only after onSuccess, so a loading or failed preview opens the
            // gallery without position data. Any exception here is logged and the gallery still
            // starts.
            if (imageView.getTag(R.id.TAG_COIL_IMAGE_IS_LOADED) == true) {
                val location = IntArray(2).apply { imageView.getLocationInWindow(this) }
                intent.putExtras(bundleOf(
                    "ARG_IMAGE_COVER_URL" to media?.coverUrl,
                    "ARG_IMAGE_VIEW_SCREEN_LOCATION_X" to location[0],
                    "ARG_IMAGE_VIEW_SCREEN_LOCATION_Y" to location[1],
                    "ARG_IMAGE_VIEW_WIDTH" to width,
                    "ARG_IMAGE_VIEW_HEIGHT" to height,
                    "ARG_IMAGE_VIEW_SCALE_TYPE" to ImageView.ScaleType.FIT_CENTER.ordinal,
                    "ARG_IMAGE_WIDTH" to (media?.thumb?.width ?: 0),
                    "ARG_IMAGE_HEIGHT" to (media?.thumb?.height ?: 0)
                ))
            }
        } catch (e: Exception) { Timber.e(e) }
        context.startActivity(intent)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the MediaManager.enabled collection so a detached view stops updating its
        // long-click state.
        windowJob?.cancel()
    }

    fun setMedia(media: MediaItem?) {
        mediaItem = media
        // The background and bitmap are reset first so a reused view does not show the previous
        // item while the new one loads.
        setPlaceholderBackground(placeholderColor)
        binding.mediaImageView.setImageBitmap(null)
        // When neither condition holds, an earlier listener stays in place. clickListener is
        // checked again on every click, so assigning it later still takes effect.
        if (touchEnabled || clickListener != null) binding.root.setOnClickListener { if (clickListener != null) clickListener?.onClick(this) else openMedia() }
        if (binding.root.isLongClickable) binding.root.setOnLongClickListener { mediaItem?.let { longClickListener?.onMediaLongClick(it) }; true } else binding.root.setOnLongClickListener(null)

        // Fallback when the item has no URL
        val url = media?.url?.takeIf { it.isNotEmpty() }?.toString() ?: "https://null"
        val request = ImageRequest.Builder(context).apply {
            data(url)
            target(target)

            if (style == STYLE_DEFAULT) {
                placeholder(ColorDrawable(placeholderColor))
                error(ColorDrawable(placeholderColor))
            }
        }.build()
        SingletonImageLoader.get(context).enqueue(request)

        binding.playImage.setImageResource(
                if (media?.extService?.name == "youtube") {
                    R.drawable.osnova_theme_ic_youtube_play
                } else {
                    R.drawable.ic_play_button
                }
        )
        binding.playImage.visibility = if (media?.isPlayable() == true) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Cloned from the current children and applied back on every bind. Without a spoiler this
        // just reapplies the existing constraints.
        val params = ConstraintSet()
        params.clone(this)
        // Zero-size match-constraint dimensions pinned to all four parent edges make the spoiler
        // cover the whole view, so addSpoilerView must come before setMedia.
        spoilerView?.let { spoilerView ->
            params.constrainWidth(spoilerView.id, ConstraintSet.MATCH_CONSTRAINT)
            params.constrainHeight(spoilerView.id, ConstraintSet.MATCH_CONSTRAINT)
            params.connect(spoilerView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            params.connect(spoilerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            params.connect(spoilerView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            params.connect(spoilerView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }
        params.applyTo(this)
    }

    fun setPlaceholderBackground(@ColorInt color: Int) {
        if (transparentBackground) {
            binding.root.setBackgroundColor(context.getColor(android.R.color.transparent))
        } else {
            binding.root.background = getSelectableBackground(color, context)
        }
    }

    /**
     * Each call adds another spoiler. Only the newest is kept and constrained by setMedia.
     */
    fun addSpoilerView() {
        val spoilerView = SpoilerView(context).apply {
            id = View.generateViewId()
        }
        this.spoilerView = spoilerView
        addView(spoilerView)
    }

    companion object {
        /**
         * Any other value given to setStyle selects the rounded, clipped look.
         */
        private const val STYLE_DEFAULT = 1
    }
}
