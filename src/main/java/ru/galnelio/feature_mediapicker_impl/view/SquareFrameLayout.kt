/*
 * FrameLayout whose onMeasure passes the width spec for both dimensions, so an exact width yields
 * an equally tall square.
 */
package ru.galnelio.feature_mediapicker_impl.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal class SquareFrameLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
