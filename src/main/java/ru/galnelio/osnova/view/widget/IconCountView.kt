/*
 * A horizontal icon-and-counter widget whose state toggles selection and the icon's active tint.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import ru.galnelio.core_utils.color.Color
import ru.galnelio.osnova.databinding.WidgetIconCountBinding
import ru.galnelio.osnova.view.widget.viewInterfaces.CounterVisibility

/**
 * An icon with a counter beside it. In the ACTIVE state the icon takes tintActive; in DEFAULT it
 * keeps its own colours.
 */
class IconCountView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs), CounterVisibility {

    enum class State { DEFAULT, ACTIVE }

    /**
     * Inflates the layout into this view, which the init block then lines up horizontally and
     * centres vertically.
     */
    val binding = WidgetIconCountBinding.inflate(LayoutInflater.from(context), this)

    var tintActive: Color? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setState(state: State) {
        isSelected = state == State.ACTIVE
        // Without tintActive, or when the state is not ACTIVE, the tint list is set to null. A
        // tintActive set later takes effect only on the next setState.
        binding.iconView.imageTintList = tintActive?.takeIf { isSelected }?.let { ColorStateList.valueOf(it.resolve(context)) }
    }

    /**
     * Reports the counter text's visibility, not the visibility of the whole view.
     */
    override fun isVisible() = binding.countTextView.visibility == View.VISIBLE
}
