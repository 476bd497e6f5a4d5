/*
 * Shows a blurred, tinted backdrop for a media item, choosing its content from the item's thumb
 * data. setSubstrate is the entry point: it cancels any earlier network load, lets setupSubstrate
 * pick a remote image, a decoded base64 preview, a solid color or nothing, and then tints the
 * result with applyPreviewOverlay. Remote loads go through Coil into SubstrateViewCoilTarget,
 * which re-applies the overlay when the load starts, fails or succeeds. Below API 31, or when a
 * branch throws, only the color path is used.
 */
package ru.galnelio.osnova.view.widget.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Base64
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import coil3.SingletonImageLoader
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.request.fallback
import coil3.request.placeholder

import app.compat.ApiCompat

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.media.Leonardo

class SubstrateView(context: Context) : AppCompatImageView(context, null) {
  private val coilTarget = SubstrateViewCoilTarget(this)
  /**
   * Handle of the latest enqueued load; setSubstrate disposes it so that a late result for a
   * previous item cannot replace the new one.
   */
  private var substrateRequest: Disposable? = null

  init {
    scaleType = ImageView.ScaleType.CENTER_CROP

    // Blur is applied only on API 31 and above; the thrown exception just routes older devices
    // into the empty catch, which leaves the image unblurred.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        setRenderEffect(ApiCompat.largeBlurEffect())
      } else {
        throw Exception()
      }
    } catch (e: Throwable) {
      // Ignored
    }
  }

  private fun setupColor(hexColor: String) {
    val intColor = runCatching {
      // Prefixes '#' when it is missing, so 'ff8800' becomes '#ff8800'; any value parseColor
      // rejects falls back to white.
      val color = if (hexColor.startsWith("#") && hexColor.length >= 4) {
        hexColor
      } else {
        "#$hexColor"
      }
      Color.parseColor(color)
    }.getOrElse {
      Color.parseColor("#FFFFFF")
    }
    val colorDrawable = ColorDrawable(intColor)
    setImageDrawable(colorDrawable)
  }

  private fun setupBase64Preview(previewBase64: String) {
    val data = Base64.decode(previewBase64, Base64.DEFAULT)
    // A payload that decodes to no bitmap yields a blank 1×1 bitmap instead, while malformed
    // base64 throws into setupSubstrate's catch.
    val preview = BitmapFactory.decodeByteArray(data, 0, data.size)
      ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    setImageBitmap(preview)
  }

  private fun setupSubstrate(mediaItem: MediaItem) {
    val dbThumb = mediaItem.thumb
    val previewBase64: String? = dbThumb?.previewBase64
    val uuid: String? = dbThumb?.uuid
    val color: String? = dbThumb?.color
    val isGifFormat: Boolean = dbThumb?.type?.let { type ->
      with(Leonardo) { type.isGifOrMp4() }
    } ?: false

    // GIF or MP4 thumbs with a uuid load remotely, other thumbs with a base64 preview decode it
    // locally, and anything else shows the color or clears the image.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (isGifFormat && uuid != null) {
          loadSubstrate(color = color, uuid = uuid)
        } else if (!isGifFormat && previewBase64 != null) {
          setupBase64Preview(previewBase64)
        } else {
          if (color.isNullOrBlank()) {
            setImageDrawable(null)
          } else {
            setupColor(color)
          }
        }
      } else {
        throw Exception()
      }
    } catch (e: Throwable) {
      if (color.isNullOrBlank()) {
        setImageDrawable(null)
      } else {
        setupColor(color)
      }
    }
  }

  fun applyPreviewOverlay() {
    val previewOverlayColor = context.getColor(R.color.preview_overlay)
    // When a drawable is present, the view's color filter tints it with the overlay color;
    // otherwise the overlay color itself becomes the image.
    val colorDrawable: Drawable = getDrawable()?.also {
      setColorFilter(previewOverlayColor)
    } ?: ColorDrawable(previewOverlayColor)

    setImageDrawable(colorDrawable)
  }

  fun loadSubstrate(color: String?, uuid: String) {
    // A null color gives a transparent placeholder and fallback, and an unparseable one gives
    // white, using the same '#' prefix rule as setupColor.
    val intColor = color?.let {
      runCatching {
        val hex = if (!it.startsWith("#") || it.length < 4) "#$it" else it
        Color.parseColor(hex)
      }.getOrElse {
        Color.parseColor("#FFFFFF")
      }
    } ?: context.getColor(android.R.color.transparent)

    val url = "https://images.example/$uuid/-/format/webp"
    val imageRequest = ImageRequest.Builder(context).apply {
      data(url)
      placeholder(ColorDrawable(intColor))
      fallback(ColorDrawable(intColor))
      target(coilTarget)
    }.build()

    substrateRequest = SingletonImageLoader.get(context).enqueue(imageRequest)
  }

  fun setSubstrate(mediaItem: MediaItem) {
    substrateRequest?.dispose()
    setupSubstrate(mediaItem)
    applyPreviewOverlay()
  }

  private companion object {
    const val NO_FLAGS = 0
  }
}
