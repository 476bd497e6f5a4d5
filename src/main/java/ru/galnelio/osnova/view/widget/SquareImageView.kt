/*
 * Image view that always measures itself as a square sized by its width.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // The height spec is overridden: the width from the normal measure pass becomes both
        // sides.
        setMeasuredDimension(width, width)
    }
}
