/*
 * Draws an inline drawable vertically centred on the text line. getSize reports its width and
 * keeps the line's metrics equal to the paint's font, and draw shifts the canvas so the drawable's
 * middle meets the text's middle. Both reuse one weak-reference cache.
 */
package ru.galnelio.core_utils.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

/**
 * Span for displaying an image centered to the line
 */
class CenteredImageSpan(drawable: Drawable, verticalAlignment: Int) :
    ImageSpan(drawable, verticalAlignment) {

    private var drawableRef: WeakReference<Drawable>? = null

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Reuses the cached drawable; if it was collected, takes it again from the ImageSpan
        // drawable property and caches it.
        val drawable = drawableRef?.get()
            ?: drawable.also { drawableRef = WeakReference(it) }
        canvas.save()
        val height = drawable.intrinsicHeight
        val fontMetricsInt = paint.fontMetricsInt
        val computeDescent = fontMetricsInt.descent
        // Text middle is y + (ascent + descent) / 2; e.g. y=100, ascent=-40, descent=10, height=20
        // gives 100+10-25-10=75, so the image spans 75..95 around 85.
        var transY = y + computeDescent - (computeDescent - fontMetricsInt.ascent) / 2 - height / 2
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fmi: FontMetricsInt?
    ): Int {
        val drawable = drawableRef?.get()
            ?: drawable.also { drawableRef = WeakReference(it) }
        val rect = drawable.bounds
        // fmi is null when only the width is wanted.
        if (fmi != null) {
            val fmPaint = paint.fontMetricsInt
            fmi.ascent = fmPaint.ascent
            fmi.descent = fmPaint.descent
            fmi.top = fmPaint.top
            fmi.bottom = fmPaint.bottom
        }
        // Width comes from the drawable's bounds, so its bounds must be set before layout.
        return rect.right
    }
}
