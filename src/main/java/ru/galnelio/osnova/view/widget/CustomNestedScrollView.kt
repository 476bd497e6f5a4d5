/*
 * Nested scroll view whose touch handling is gated by a flag.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs) {

    val touchEnabled = true

    /**
     * When the flag is false the super call is skipped, so events are neither intercepted nor
     * consumed.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) =
        touchEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent) =
        touchEnabled && super.onTouchEvent(ev)
}
