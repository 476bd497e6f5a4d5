/*
 * Renders a two-part quote mark as a vector path, scaled uniformly to fit a target box, centered,
 * then shifted by an offset. Every draw reuses the object's single set of paints, path, matrix,
 * scale and tint filter. A tint set through setTintColor therefore stays in effect for all later
 * draws until clearColorFilter. configurePaints puts the current filter back on both paints after
 * each reset.
 */
package ru.galnelio.osnova.canvas

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorInt

/**
 * Draws a quote icon (16 x 12 units) onto a canvas.
 * [iconScale] is the factor that fits the icon into the target size.
 */
object CanvasQuoteObject {
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val quotePath = Path()
    private val scaleMatrix = Matrix()
    /**
     * This is the uniform scale from the latest drawIcon call. configurePaints reads it for the
     * miter limit, so drawIcon sets it before configuring the paints.
     */
    private var iconScale = 0f
    /**
     * Null means no tint.
     */
    private var colorFilter: ColorFilter? = null

    /**
     * Resets both paints, reattaches any tint, and sets antialiasing and the fill or stroke style.
     * It then applies each option code: 3 makes the fill transparent, 1 makes the stroke
     * transparent, 0 sets butt caps, 4 sets miter joins, and 2 sets a miter limit of 4 times
     * iconScale. Codes outside these are ignored.
     */
    private fun configurePaints(vararg options: Int) {
        fillPaint.reset()
        strokePaint.reset()
        if (colorFilter != null) {
            fillPaint.colorFilter = colorFilter
            strokePaint.colorFilter = colorFilter
        }
        fillPaint.isAntiAlias = true
        strokePaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        for (option in options) {
            when (option) {
                3 -> fillPaint.color = Color.argb(0, 0, 0, 0)
                1 -> strokePaint.color = Color.argb(0, 0, 0, 0)
                0 -> strokePaint.strokeCap = Paint.Cap.BUTT
                4 -> strokePaint.strokeJoin = Paint.Join.MITER
                2 -> strokePaint.strokeMiter = 4 * iconScale
            }
        }
    }

    /**
     * Draws the icon scaled to fit the target size, centered and offset by [x] and [y].
     */
    fun drawIcon(canvas: Canvas, targetWidth: Int, targetHeight: Int, x: Int, y: Int) {
        val scaleX = targetWidth / 16f
        val scaleY = targetHeight / 12f
        // The smaller axis ratio wins so the whole icon fits. For example, a 32 x 18 target gives
        // ratios 2 and 1.5, so iconScale is 1.5 and the icon is 24 x 18. The translate below is
        // then (4 + x, 0 + y).
        iconScale = if (scaleX < scaleY) scaleX else scaleY
        configurePaints()
        // The three saves in this method pair with the three restores at its end, so the caller's
        // canvas leaves with the same matrix it had on entry.
        canvas.save()
        canvas.translate(
            (targetWidth - 16 * iconScale) / 2 + x,
            (targetHeight - 12 * iconScale) / 2 + y
        )
        // Scaling goes onto the path points rather than the canvas, so paint stroke settings stay
        // in pixel units.
        scaleMatrix.reset()
        scaleMatrix.setScale(
            iconScale,
            iconScale
        )
        canvas.save()
        // The stroke stays transparent through the draw, so only the fill is visible.
        fillPaint.color = Color.argb(0, 0, 0, 0)
        strokePaint.color = Color.argb(0, 0, 0, 0)
        strokePaint.strokeCap = Paint.Cap.BUTT
        strokePaint.strokeJoin = Paint.Join.MITER
        strokePaint.strokeMiter = 4 * iconScale
        canvas.scale(1f, 1f)
        canvas.save()
        // Opaque black fill. A SRC_IN tint keeps this alpha and swaps the color, so a tinted fill
        // shows the tint fully.
        fillPaint.color = Color.parseColor("#000000")
        // The path is cleared and rebuilt in icon units on every call, with one contour per mark.
        quotePath.reset()
        quotePath.moveTo(6.64f, 0f)
        quotePath.lineTo(6.64f, 1.98f)
        quotePath.cubicTo(5.61f, 1.98f, 4.64f, 2.32f, 3.75f, 2.98f)
        quotePath.cubicTo(2.86f, 3.65f, 2.41f, 4.45f, 2.41f, 5.37f)
        quotePath.cubicTo(2.41f, 5.92f, 2.63f, 6.2f, 3.07f, 6.2f)
        quotePath.cubicTo(3.17f, 6.2f, 3.37f, 6.16f, 3.67f, 6.08f)
        quotePath.cubicTo(3.98f, 6.02f, 4.23f, 5.98f, 4.41f, 5.98f)
        quotePath.cubicTo(5.02f, 5.98f, 5.59f, 6.23f, 6.12f, 6.72f)
        quotePath.cubicTo(6.660f, 7.21f, 6.93f, 7.88f, 6.93f, 8.74f)
        quotePath.cubicTo(6.94f, 9.54f, 6.64f, 10.32f, 6.1f, 10.9f)
        quotePath.cubicTo(5.55f, 11.5f, 4.79f, 11.8f, 3.83f, 11.8f)
        quotePath.cubicTo(2.69f, 11.8f, 1.76f, 11.37f, 1.06f, 10.5f)
        quotePath.cubicTo(0.35f, 9.64f, 0f, 8.43f, 0f, 6.89f)
        quotePath.cubicTo(0f, 4.77f, 0.65f, 3.10f, 1.94f, 1.89f)
        quotePath.cubicTo(3.24f, 0.69f, 4.8f, 0.05f, 6.64f, 0f)
        // moveTo starts the second mark as a separate contour.
        quotePath.moveTo(15.72f, 0f)
        quotePath.lineTo(15.72f, 1.98f)
        quotePath.cubicTo(14.74f, 1.98f, 13.79f, 2.31f, 12.87f, 2.97f)
        quotePath.cubicTo(11.95f, 3.62f, 11.49f, 4.42f, 11.49f, 5.37f)
        quotePath.cubicTo(11.49f, 5.92f, 11.71f, 6.2f, 12.15f, 6.2f)
        quotePath.cubicTo(12.25f, 6.2f, 12.45f, 6.16f, 12.74f, 6.08f)
        quotePath.cubicTo(13.05f, 6.02f, 13.3f, 5.99f, 13.49f, 5.99f)
        quotePath.cubicTo(14.130f, 5.99f, 14.7f, 6.24f, 15.22f, 6.75f)
        quotePath.cubicTo(15.74f, 7.25f, 16f, 7.92f, 16f, 8.75f)
        quotePath.cubicTo(16.01f, 9.54f, 15.72f, 10.32f, 15.17f, 10.9f)
        quotePath.cubicTo(14.62f, 11.5f, 13.87f, 11.8f, 12.91f, 11.8f)
        quotePath.cubicTo(11.760f, 11.8f, 10.84f, 11.37f, 10.13f, 10.51f)
        quotePath.cubicTo(9.43f, 9.64f, 9.07f, 8.44f, 9.07f, 6.89f)
        quotePath.cubicTo(9.07f, 4.77f, 9.72f, 3.10f, 11.02f, 1.89f)
        quotePath.cubicTo(12.31f, 0.690f, 13.88f, 0.05f, 15.72f, 0f)
        quotePath.lineTo(15.72f, 0f)
        // The transform must come after the last segment, because points added later would stay
        // unscaled.
        quotePath.transform(scaleMatrix)
        canvas.drawPath(quotePath, fillPaint)
        canvas.drawPath(quotePath, strokePaint)
        canvas.restore()
        configurePaints(3, 1, 0, 4, 2)
        fillPaint.color = Color.parseColor("#000000")
        canvas.restore()
        configurePaints()
        // This last restore undoes the centering translation from the first save.
        canvas.restore()
    }

    /**
     * Sets the tint color
     *
     * @param color Color to use
     */
    fun setTintColor(@ColorInt color: Int) {
        // SRC_IN keeps each paint's alpha and replaces its color, so the fill takes this color and
        // the transparent stroke stays invisible. The tint applies from the next drawIcon call
        // onward.
        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Clears tint color (back to default)
     */
    fun clearColorFilter() {
        // Later draws fall back to the plain black fill.
        colorFilter = null
    }
}
