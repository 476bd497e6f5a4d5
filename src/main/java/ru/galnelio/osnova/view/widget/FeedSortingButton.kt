/*
 * A card button that shows one line of text and reports clicks through
 * setOnClickListenerWithPoint, which passes the callback a Point.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import ru.galnelio.core_utils.view.ktx.setOnClickListenerWithPoint
import ru.galnelio.osnova.databinding.WidgetFeedSortingButtonBinding

class FeedSortingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    private val binding = WidgetFeedSortingButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setClickListener(callback: (point: Point) -> Unit) {
        setOnClickListenerWithPoint(callback)
    }

    /**
     * Passing null clears the label.
     */
    fun setText(text: String?) {
        binding.buttonText.text = text
    }
}
