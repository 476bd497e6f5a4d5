/*
 * A seek bar that shows a popup above the thumb while the user drags, holding the current value or
 * a formatted hint. The bar registers itself as its own change listener. Later calls to
 * setOnSeekBarChangeListener store the caller's listener, which each callback forwards to first.
 * Touch start shows the popup at the thumb, each progress change rewrites its text and moves it,
 * and touch stop dismisses it.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import kotlin.math.roundToLong
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.seekbar.SimpleOnSeekBarChangeListener

class OsnovaSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  AppCompatSeekBar(context, attrs), SimpleOnSeekBarChangeListener {

  private var selfListener: OnSeekBarChangeListener? = null
  private var userListener: OnSeekBarChangeListener? = null
  private var hintListener: OnSeekBarHintProgressChangeListener? = null

  fun interface OnSeekBarHintProgressChangeListener {
    fun formatHint(seekBar: OsnovaSeekBar): String
  }

  private val previewWidth: Int
  private val previewHeight: Int
  private val previewOffset: Int

  private val previewText: TextView?
  private val previewPopup: PopupWindow?

  init {
    setOnSeekBarChangeListener(this)

    val color = ContextCompat.getColor(context, R.color.osnova_theme_skins_Icon)
    thumb.setTint(color)
    progressDrawable.setTint(color)

    val view = View.inflate(context, R.layout.widget_seekbar_preview, null)

    previewWidth = 57.dpToPxInt(context)
    previewHeight = 31.dpToPxInt(context)
    previewOffset = 8.dpToPxInt(context)

    previewText = view.findViewById(R.id.text)
    previewPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
    previewPopup.animationStyle = R.style.osnova_theme_preview_animation
  }

  private fun calculateThumbX(seekBar: SeekBar): Int {
    // The track width without padding is held as a Long, so width times progress cannot overflow
    // Int.
    val width = seekBar.width.toDouble().roundToLong() - seekBar.paddingLeft - seekBar.paddingRight
    val max = if (seekBar.max == 0) seekBar.progress else seekBar.max
    val padding = seekBar.paddingLeft
    // Returns the thumb centre minus half the popup width. With width 400 and padding 20 on each
    // side the track is 360, so progress 25 of 100 gives 90 + 20 = 110, minus previewWidth / 2. A
    // zero max falls back to progress, and a zero divisor falls back to 1.
    return ((width * seekBar.progress) / (if (max == 0) 1 else max) + padding).toInt() - previewWidth / 2
  }

  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    userListener?.onProgressChanged(seekBar, progress, fromUser)

    val hint = hintListener?.formatHint(this)
    // With no formatter set, progress 42 shows as "42".
    previewText?.text = hint ?: progress.toString()
    if (seekBar != null) {
      // The negative y offset, measured from below the bar, lifts the popup by the bar height, its
      // own height and the gap. For example, 40 + 62 + 16 px puts it 118 px up.
      previewPopup?.update(seekBar, calculateThumbX(seekBar), -(seekBar.height + previewHeight + previewOffset), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    userListener?.onStartTrackingTouch(seekBar)
    if (previewPopup != null && !previewPopup.isShowing) {
      previewPopup.showAsDropDown(this, calculateThumbX(this), -(this.height + previewHeight + previewOffset))
    }
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    userListener?.onStopTrackingTouch(seekBar)
    if (previewPopup != null && previewPopup.isShowing) {
      previewPopup.dismiss()
    }
  }

  fun setOnProgressChangeListener(listener: OnSeekBarHintProgressChangeListener) {
    hintListener = listener
  }

  override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
    // Pick the first listener that passed in
    // It should be the OsnovaSeekBar itself
    if (selfListener == null) {
      // Later calls replace userListener, which each callback forwards to, so the bar's own popup
      // handling is never displaced.
      selfListener = listener
      super.setOnSeekBarChangeListener(listener)
    } else {
      userListener = listener
    }
  }
}
