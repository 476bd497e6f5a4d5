/*
 * A FrameLayout that holds in-app toasts, together with the Data describing one toast and a
 * fade-out helper. In the layout editor it inflates a sample toast at bottom center so previews
 * show one; at runtime the init block adds nothing. fadeOut animates a toast's alpha from 1 to 0
 * and then detaches that toast from the container.
 */
package ru.galnelio.osnova.view.widget.notification

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.animation.doOnEnd
import ru.galnelio.core_utils.color.Color
import ru.galnelio.osnova.databinding.WidgetToastBinding

class InAppToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only message is required; by default a toast uses defaultIcon, lasts 3000 ms, has no tint
     * and takes the margin for screens with a bottom menu.
     */
    data class Data(
        val message: Any,
        val iconRes: Int = defaultIcon,
        val duration: Long = 3_000L,
        val bottomMargin: ToastBottomMargin = ToastBottomMargin.WithBottomMenu.instance,
        val iconTint: Color? = null
    )

    var rootLayout: LinearLayoutCompat? = null

    init {
        if (isInEditMode) {
            val layoutInflater = LayoutInflater.from(context)
            val rootView = WidgetToastBinding.inflate(layoutInflater, this, false).root
            addView(rootView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        }
    }

    companion object {
        const val defaultIcon = 0

        // Fades the toast out and removes it from the container when done
        fun fadeOut(toastView: InAppToastView, toastLayout: View) {
            ObjectAnimator.ofFloat(toastLayout, View.ALPHA, 1f, 0f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                doOnEnd {
                    // Removal waits for the animation to end, so the whole 300 ms fade is seen
                    // before the view leaves the container.
                    toastView.removeView(toastLayout)
                }
                start()
            }
        }
    }
}
