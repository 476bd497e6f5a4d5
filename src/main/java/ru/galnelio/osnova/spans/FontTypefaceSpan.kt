/*
 * Sets one typeface on the paint for both measuring and drawing, so the widths computed during
 * layout match what gets drawn.
 */
package ru.galnelio.osnova.spans

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws and measures the spanned text with [typeface].
 */
class FontTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
