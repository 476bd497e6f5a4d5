/*
 * Shows one media item as a tile with an image, a "+N" badge, a play icon and a label, and lets it
 * be clicked or long-clicked. The constructor sets only the theme background, stroke and badge;
 * setImageCrop then chooses scaling, wires the click handlers, picks a placeholder colour and
 * starts an image load whose result arrives in the shared target. While the view is attached, a
 * coroutine follows MediaManager.enabled and turns long-click on or off.
 */
package ru.galnelio.osnova.view.widget.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.target.Target
import coil3.toBitmap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.withColorValue
import ru.galnelio.osnova.databinding.WidgetMediaItemBinding
import ru.galnelio.osnova.util.MediaManager

@SuppressLint("ViewConstructor")
class MediaView(
    context: Context,
    val mediaItem: MediaItem,
    count: Int,
    private val clickable: Boolean
) : Hilt_MediaView(context) {
    /**
     * Inflated with this as parent and attached at once, so the child views exist before init and
     * setImageCrop touch them.
     */
    private val binding = WidgetMediaItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the image load result. The loaded tag on the image view is false from the start of
     * a load until a bitmap is set.
     */
    private val target = object : Target {
        override fun onStart(placeholder: Image?) {
            binding.mediaImageView.setTag(R.id.TAG_COIL_IMAGE_IS_LOADED, false)
        }

        override fun onSuccess(result: Image) {
            binding.mediaImageView.setImageBitmap(result.toBitmap())
            binding.mediaImageView.setTag(R.id.TAG_COIL_IMAGE_IS_LOADED, true)
            // The view becomes visible with an animated transition only if it was INVISIBLE, and
            // only after its bitmap is set.
            if (binding.mediaImageView.visibility == View.INVISIBLE) {
                TransitionManager.beginDelayedTransition(this@MediaView, null)
                binding.mediaImageView.visibility = View.VISIBLE
            }
        }
    }

    @Inject lateinit var coroutineScope: CoroutineScope
    private var attachJob: Job? = null

    var mediaClickListener: MediaClickListener<View>? = null
    var mediaLongClickListener: MediaLongClickListener? = null
    var videoEnabled = false

    val imageView: AppCompatImageView
        get() = binding.mediaImageView

    private var placeholderColor = 0
    var imageCrop = ImageView.ScaleType.CENTER_CROP
        private set

    init {
        background = withColorValue(ContextCompat.getColor(context, R.color.osnova_theme_skins_PlaceHolder), context)
        foreground = AppCompatResources.getDrawable(context, R.drawable.osnova_theme_media_stroke)
        binding.mediaCountMore.apply {
            // A count of 0 or less hides the badge; the text is still set, so 3 gives "+3".
            visibility = if (count > 0) View.VISIBLE else View.GONE
            text = String.format(Locale.getDefault(), "+%s", count)
        }
    }

    /**
     * Does the binding and starts the image load, so listeners must be set first: the click
     * handler is installed only if clickable is true or mediaClickListener is non-null at this
     * moment.
     */
    fun setImageCrop(isCropped: Boolean) {
        imageCrop = if (isCropped) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        binding.mediaImageView.scaleType = imageCrop
        if (clickable || mediaClickListener != null) {
            setOnClickListener {
                mediaClickListener?.onClick(this)
            }
        }
        if (isLongClickable) {
            setOnLongClickListener {
                // With no long-click listener the safe call yields null, so the event is reported
                // as not handled.
                mediaLongClickListener?.onMediaLongClick(mediaItem) != null
            }
        } else {
            setOnLongClickListener(null)
        }

        // For example, "ff0000" becomes "#ff0000" and "#abc" is kept as is. "#1" turns into "##1",
        // fails to parse, gives null, and the theme placeholder colour is used instead.
        placeholderColor = mediaItem.thumb?.color?.let {
            // Prefix "#" unless the value already carries one and is long enough to be a colour
            var color = "#$it"
            if (it.startsWith("#") && it.length >= 4) {
                color = it
            }

            var result: Int? = null

            try {
                result = Color.parseColor(color)
            } catch (_: Exception) {}

            result
        } ?: ContextCompat.getColor(context, R.color.osnova_theme_skins_PlaceHolder)

        // png and webp thumbnails get a transparent placeholder, which overrides any parsed
        // colour.
        if (mediaItem.thumb?.type in listOf("png", "webp")) {
            placeholderColor = ContextCompat.getColor(context, android.R.color.transparent)
        }

        background = withColorValue(placeholderColor, context)

        // The same colour serves as both placeholder and error drawable, so a failed load still
        // shows a plain tile.
        val request = ImageRequest.Builder(context)
            .data(mediaItem.url?.takeIf { it.isNotEmpty() }?.toString() ?: "https://null")
            .placeholder(ColorDrawable(placeholderColor))
            .error(ColorDrawable(placeholderColor))
            .target(target)
            .build()

        SingletonImageLoader.get(context).enqueue(request)

        binding.mediaVideoPreview.apply {
            setImageResource(if (mediaItem.extService?.name == "youtube") R.drawable.osnova_theme_ic_youtube_play else R.drawable.ic_play_button)
            // The play icon also shows for gif and mp4 thumbnails, even when isPlayable is false.
            visibility = if (mediaItem.thumb?.type == "gif" || mediaItem.thumb?.type == "mp4" || mediaItem.isPlayable()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // && binds tighter than ||, so "gif" always shows the label and "mp4" shows it only when
        // it has no sound.
        binding.gifTextView.visibility = if (mediaItem.thumb?.type == "gif" || mediaItem.thumb?.type == "mp4" && mediaItem.hasAudio != true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collects on IO and applies the changes on Main. Changes are skipped while the view is
        // disabled.
        attachJob = coroutineScope.launch(Dispatchers.IO) {
            MediaManager.enabled.collect {
                withContext(Dispatchers.Main) {
                    if (isEnabled) {
                        isLongClickable = it
                        if (isLongClickable) {
                            setOnLongClickListener {
                                mediaLongClickListener?.onMediaLongClick(mediaItem) != null
                            }
                        } else {
                            setOnLongClickListener(null)
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the collection. Attaching again launches a new job.
        attachJob?.cancel()
    }
}
