/*
 * A subscribe button inflated from a layout, with an icon and an optional label. Nothing is set up
 * until the first updateState call, which sizes and tints the icon, sets the label, optionally
 * animates the layout change, and attaches the click handler. Clicks therefore reach listener only
 * after updateState has run at least once.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetSubscribeButton3Binding
import ru.galnelio.osnova.ktx.setTint
import ru.galnelio.osnova.util.dpToPx

class SubscribeButton3(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface Listener {
        fun onClick()
    }

    var listener: Listener? = null

    private val binding: WidgetSubscribeButton3Binding =
        WidgetSubscribeButton3Binding.inflate(LayoutInflater.from(context), this, true)

    fun updateState(subscribed: Boolean, isCompact: Boolean, animated: Boolean) {
        binding.iconImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The icon is 20dp in compact mode and 24dp otherwise, converted to pixels for the
            // layout params.
            val size = if (isCompact) 20 else 24
            val sizeInPx = size.dpToPx(context)
            width = sizeInPx
            height = sizeInPx
        }

        binding.iconImage.setImageResource(
            if (subscribed) R.drawable.osnova_theme_ic_check
            else R.drawable.osnova_theme_ic_subscribe_24
        )

        binding.iconImage.setTint(
            if (subscribed) R.color.osnova_theme_skins_TextPrimaryDefault
            else R.color.osnova_theme_skins_LinkDefaultTextDefault
        )

        // Compact mode hides the label entirely, which leaves an icon-only button.
        binding.textView.isGone = isCompact
        binding.textView.setText(if (subscribed) R.string.unsubscribe else R.string.action_subscribe)

        // When animated, the current constraints are cloned and re-applied, and then a 200ms
        // ChangeBounds transition animates the new size and visibility set above.
        if (animated) {
            val constraintSet = ConstraintSet().apply {
                clone(binding.constraintLayout)
                applyTo(binding.constraintLayout)
            }

            TransitionManager.beginDelayedTransition(
                binding.constraintLayout,
                ChangeBounds().apply {
                    setDuration(200)
                    setInterpolator(LinearOutSlowInInterpolator())
                })
        }

        // The handler is replaced on every call, so only one is ever attached, and it always reads
        // the current listener at click time.
        binding.subscribeButtonContainer.setOnClickListener { listener?.onClick() }
    }

}
