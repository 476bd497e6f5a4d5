/*
 * Builds an icon with count labels from XML attributes, in a horizontal row. The constructor reads
 * the styled attributes, inflates the binding into this view, and then styles the icon and both
 * count labels. The size and icon attributes are required, and the rest fall back to defaults.
 * isVisible reports the visibility of the counters container, not of the whole view.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import ru.galnelio.osnova.databinding.WidgetCommentIconBinding
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.widget.viewInterfaces.CounterVisibility

class CommentIconView : LinearLayoutCompat, CounterVisibility {

    /**
     * Delegates with defStyle 0, so only attributes from the XML set and the theme apply.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.CommentIconView, 0, 0).apply {
            val size = if (hasValue(0)) {
                getDimensionPixelSize(0, 0)
            } else throw IllegalArgumentException("Attribute not defined in set.")
            val textSize = getDimensionPixelSize(7, 15)
            val tint = getColor(8, Color.GRAY)
            val textColor = getColor(5, Color.GRAY)
            val newCountTextColor = getColor(4, Color.GRAY)
            val icon = if (hasValue(2)) {
                getResourceId(2, 0)
            } else throw IllegalArgumentException("Attribute not defined in set.")
            // The layout inflates into this view, which is why orientation and gravity are set on
            // this view afterward.
            binding = WidgetCommentIconBinding.inflate(LayoutInflater.from(context), this@CommentIconView)
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            binding.iconView.apply {
                // This changes the icon's existing layout params in place, so the inflated layout
                // must already give iconView layout params.
                layoutParams = layoutParams.apply {
                    width = size
                    height = size
                }
                setImageDrawable(AppCompatResources.getDrawable(context, icon))
            }
            binding.countTextView.apply {
                // Text size is applied in raw pixels because getDimensionPixelSize has already
                // converted it. The fallback is 15px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                setTextColor(textColor)
            }
            binding.newCountTextView.apply {
                setTextColor(newCountTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }

            // Gray is both the default and the "no tint" marker. An explicit tint of Color.GRAY
            // therefore leaves the drawable untinted.
            if (tint != Color.GRAY) {
                binding.iconView.drawable?.setTint(tint)
            }
            // The TypedArray is released only after the last attribute has been read.
            recycle()
        }
    }

    val binding: WidgetCommentIconBinding

    /**
     * This checks countersContainer only, so it can return false while the icon itself is on
     * screen.
     */
    override fun isVisible(): Boolean {
        return binding.countersContainer.visibility == View.VISIBLE
    }

    companion object
}
