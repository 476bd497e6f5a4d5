/*
 * A notification view that is added to a window, slides down from above its own top when first
 * measured, and slides back up before it is removed. Subclasses supply the content view and fill
 * it through bindNotification, and callers react through the onShow, onClick and onDismiss
 * callbacks. Attaching to the window may vibrate and then fires onShow. Removal goes through the
 * static dismissWithAnimation, whose flags decide whether onClick runs and whether the exit slide
 * plays before onDismiss and window removal.
 */
package ru.galnelio.osnova.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

abstract class NotificationViewBase(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Created and started in the first onMeasure, so reading it before the first measure pass throws
   * because it is lateinit.
   */
  lateinit var animEnter: ObjectAnimator

  private val overshootInterpolator = OvershootInterpolator()
  /**
   * Makes the enter animation start only once, on the first measure, and not again on later
   * relayouts.
   */
  private var pendingEnter = true

  /** Top offset **/
  open val topSpacing = 8f
  /** Bottom offset **/
  open val bottomSpacing get() = 0f

  var enableInfiniteDuration = false
  var enabledVibration = false

  abstract val notificationView: View

  abstract fun bindNotification(
    title: String,
    message: String,
    action: String?,
    type: InAppNotification.NotificationActionType,
  )

  var onShow: (() -> Unit)? = null
  var onDismiss: (() -> Unit)? = null
  var onClick: (() -> Unit)? = null

  init {
    clipChildren = false
    clipToPadding = false
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    if (enabledVibration) {
      isHapticFeedbackEnabled = true
      performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    onShow?.invoke()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    if (pendingEnter) {
      pendingEnter = false

      // The slide starts at minus the measured height plus bottomSpacing. With a 120 px height and
      // the default spacing of 0, it goes from -120 to 0 over 500 ms with a slight overshoot.
      animEnter = ObjectAnimator.ofFloat(this, TRANSLATION_Y, -measuredHeight.toFloat() + bottomSpacing, 0f)
      animEnter.apply {
        interpolator = overshootInterpolator
        duration = 500L
      }.start()
    }
  }

  fun setOnClickListener(onClick: () -> Unit) {
    this.onClick = onClick
  }

  fun setOnDismissListener(onDismiss: () -> Unit) {
    this.onDismiss = onDismiss
  }

  fun setOnShowListener(onShow: () -> Unit) {
    this.onShow = onShow
  }

  companion object {
    const val DEFAULT_ANIMATION_FLAGS = 0

    @JvmStatic
    fun dismissWithAnimation(
      view: NotificationViewBase,
      flags: Int
    ) {
      // Bit 2 skips onClick and bit 1 adds the exit slide. A value of 0 (DEFAULT_ANIMATION_FLAGS)
      // calls onClick and removes the view at once, while 3 slides the view out without calling
      // onClick.
      val saveNotification = (flags and 2) != 0
      val animate = (flags and 1) != 0

      if (view.isAttachedToWindow) {
        if (!saveNotification) {
          view.onClick?.invoke()
        }

        val wm = view.context.getSystemService(Context.WINDOW_SERVICE)
        if (wm !is WindowManager) {
          return
        }

        if (animate) {
          // Blocks taps on the content while it slides out.
          view.notificationView.isClickable = false
          val anim = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            0f,
            -view.measuredHeight.toFloat() + view.bottomSpacing
          ).apply {
            interpolator = AnticipateOvershootInterpolator()
            duration = 500L
          }
          anim.start()
          // Removal waits the same 500 ms as the slide. Attachment is checked again because the
          // view may have been removed in the meantime, and an IllegalArgumentException from
          // removal is ignored.
          Handler().postDelayed(
            {
              try {
                if (view.isAttachedToWindow) {
                  view.onDismiss?.invoke()
                  wm.removeViewImmediate(view)
                }
              } catch (e: IllegalArgumentException) {}
            },
            500L
          )
        } else {
          if (view.isAttachedToWindow) {
            view.onDismiss?.invoke()
            wm.removeViewImmediate(view)
          }
        }
      }
    }
  }
}
