package ru.galnelio.osnova.spans

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import ru.galnelio.osnova.ktx.dipToPxInt

/**
 * The editorial badge drawn in place of a title's last word: centred on the text like
 * CenteredImageSpan, with a 4dp gap before it.
 */
class EntryEditorialSpan(context: Context, drawable: Drawable) : CenteredImageSpan(drawable) {
    private val gap = 4.dipToPxInt(context)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        super.getSize(paint, text, start, end, fm) + gap

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) =
        super.draw(canvas, text, start, end, x + gap, top, y, bottom, paint)
}
