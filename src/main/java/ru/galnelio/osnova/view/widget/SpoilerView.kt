/*
 * Shows a placeholder panel for hidden content, with an inline button whose clicks go to
 * onHidingButtonClickListener. Construction inflates the binding into this layout and registers a
 * pre-draw listener that runs once. On the first pre-draw the height has been measured, so the
 * listener then sets clickability, background and padding, and chooses a vertical or horizontal
 * arrangement.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.WidgetSpoilerViewBinding

class SpoilerView(context: Context) : LinearLayout(context), ViewTreeObserver.OnPreDrawListener {
    private val binding = WidgetSpoilerViewBinding.inflate(LayoutInflater.from(context), this)
    var enableClicks: Boolean = true
    var onHidingButtonClickListener: (() -> Unit)? = null
    init {
        id = View.generateViewId()
        // Layout is settled in onPreDraw, so enableClicks must be set before the first draw to
        // take effect.
        viewTreeObserver.addOnPreDrawListener(this)
        binding.inlineButton.setOnClickListener { onHidingButtonClickListener?.invoke() }
        // The params may still be null during construction, and in that case sizing is left to
        // whoever adds this view.
        if (binding.root.layoutParams != null) {
            binding.root.layoutParams.height = LayoutParams.MATCH_PARENT
            binding.root.layoutParams.width = LayoutParams.MATCH_PARENT
        }
    }

    override fun onPreDraw(): Boolean {
        // Removing the listener first makes the setup run only on the first frame, using the
        // height measured at that point.
        viewTreeObserver.removeOnPreDrawListener(this)
        isClickable = enableClicks
        isFocusable = enableClicks
        background = AppCompatResources.getDrawable(context, R.color.osnova_theme_skins_WidgetSpoilerBg)
        gravity = Gravity.CENTER
        setPadding(0, dpToPxInt(7, context), 0, dpToPxInt(7, context))
        val lpInlineText = binding.contentHiddenText.layoutParams as LayoutParams
        // Tall content stacks the button under the text, otherwise they sit in one row
        if (height >= dpToPxInt(96, context)) {
            orientation = VERTICAL
            val lpInlineButton = binding.inlineButton.layoutParams as LayoutParams
            lpInlineButton.topMargin = dpToPxInt(14, context)
            lpInlineText.marginStart = dpToPxInt(16, context)
            binding.inlineButton.layoutParams = lpInlineButton
        } else {
            orientation = HORIZONTAL
            val lpInlineButton = binding.inlineButton.layoutParams as LayoutParams
            // Both margins are set to zero, so the single row has no spacing between the text and
            // the button.
            lpInlineButton.topMargin = 0
            lpInlineText.marginStart = 0
            binding.inlineButton.layoutParams = lpInlineButton
        }
        binding.contentHiddenText.layoutParams = lpInlineText
        return true
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
