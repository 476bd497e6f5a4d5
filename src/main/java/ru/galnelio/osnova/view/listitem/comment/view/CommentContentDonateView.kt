/*
 * Shows a comment's donation badge with an amount in rubles and reports badge taps to an optional
 * Listener; it serves the Donate element through CommentView.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.galnelio.app_debug.DebugFeatures

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetCommentContentDonateBinding
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

/**
 * defStyle defaults to 0, which the FrameLayout constructor treats as no default style attribute.
 */
class CommentContentDonateView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = DEFAULT_AMOUNT
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.Donate> {
  val binding = WidgetCommentContentDonateBinding.inflate(LayoutInflater.from(context), this, true)

  override var element: CommentBuilder.Element.Donate? = null

  var listener: Listener? = null

  init {
    // Taps are debounced and then forwarded; while listener is null they are dropped.
    binding.donateBadge.setDebouncedClickListener { onDonateBadgeClicked() }
    DebugFeatures.randomViewBackground.isEnabled
  }

  private fun onDonateBadgeClicked() {
    listener?.onDonateClick()
  }

  /**
   * The number and the ruble label are joined by a space, e.g. 500 shows as 500, a space, then the
   * R.string.ruble text.
   */
  fun setDonateAmount(amount: Int) {
    binding.donateBadgeText.text = "$amount ${context.getString(R.string.ruble)}"
  }

  interface Listener {
    fun onDonateClick()
  }

  override val view: View
    get() = this

  companion object {
    private const val DEFAULT_AMOUNT = 0
  }
}
