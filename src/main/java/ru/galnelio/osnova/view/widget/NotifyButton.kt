/*
 * A button that slides out of view above its own top and back in, plus a RecyclerView scroll
 * listener that drives it. hide and show animate the inflated root and return the
 * ViewPropertyAnimator, so the caller can attach a listener, and hidden records the last requested
 * state. NotifyScrollListener hides the button on downward scrolls and shows it on upward scrolls
 * or when the list returns to its starting offset. It keeps one flag per direction so a running
 * animation is not restarted.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galnelio.app_debug.DebugFeatures
import ru.galnelio.osnova.databinding.WidgetNotifyButtonBinding

class NotifyButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
  val binding = WidgetNotifyButtonBinding.inflate(LayoutInflater.from(context), this, true)

  var hidden = false
    private set
  private val animationInterpolator by lazy {
    AccelerateDecelerateInterpolator()
  }

  fun hide(): ViewPropertyAnimator {
    hidden = true
    // Moves the root up by its height plus the top margin, so a 48 px button with a 16 px margin
    // ends at -64, fully above its slot. layoutParams must be MarginLayoutParams or the cast
    // throws.
    return binding.root.animate()
      .translationY((-1 * (height + (layoutParams as ViewGroup.MarginLayoutParams).topMargin)).toFloat())
      .setDuration(300)
      .setInterpolator(animationInterpolator)
  }

  fun show(): ViewPropertyAnimator {
    hidden = false
    return binding.root.animate()
      .translationY(0f)
      .setDuration(300)
      .setInterpolator(animationInterpolator)
  }

  override fun setOnClickListener(l: View.OnClickListener?) {
    binding.root.setOnClickListener(l)
  }

  class NotifyScrollListener(
    private val button: NotifyButton
  ) : RecyclerView.OnScrollListener() {

    private var scrolledDistance = 0
    private var canHide = true
    private var canShow = true

    init {
      DebugFeatures.repeatShowAndHideNotifyButton.isEnabled
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // Summed before the visibility check, so the offset keeps being tracked while the button is
      // not visible.
      scrolledDistance += dy

      if (button.visibility != View.VISIBLE) {
        return
      }

      DebugFeatures.repeatShowAndHideNotifyButton.isEnabled
      // Values of dy from -8 to 2 fall in a dead zone. For example, dy of -5 away from the
      // starting offset does nothing.
      if (dy > 2) {
        if (canHide) {
          canHide = false
          button.hide().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
              canHide = true
            }

            override fun onAnimationEnd(animation: Animator) {
              canHide = true
            }
          })
        }
      } else if (dy < -8 || scrolledDistance == 0) {
        if (canShow) {
          canShow = false
          button.show().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
              canShow = true
            }

            override fun onAnimationEnd(animation: Animator) {
              canShow = true
            }
          })
        }
      }
    }
  }

  companion object {
    const val DEFAULT_VISIBILITY_FLAGS = 0
  }
}
