/*
 * Draws confetti particle shapes into a square of side `size` whose top-left corner is the canvas
 * origin, using the caller's Paint. Circle and Square draw directly with the Canvas. DrawableShape
 * sizes a Drawable to the full width and centres it vertically by its intrinsic aspect ratio.
 */
package nl.dionsegijn.konfetti.models

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable

sealed interface Shape {
    fun draw(canvas: Canvas, paint: Paint, size: Float)

    /**
     * Draw a circle on the canvas.
     */
    object Circle : Shape {
        // A single RectF owned by the object is reset on each draw instead of being allocated per
        // call.
        private val bounds = RectF()

        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            bounds.set(0f, 0f, size, size)
            canvas.drawOval(bounds, paint)
        }
    }

    /**
     * Draw a square on the canvas.
     */
    object Square : Shape {
        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            canvas.drawRect(0f, 0f, size, size, paint)
        }
    }

    /**
     * Draw a Drawable on the canvas.
     */
    data class DrawableShape(val drawable: Drawable, val tint: Boolean) : Shape {
        private val aspectRatio: Float =
            if (drawable.intrinsicHeight == -1 &&
                drawable.intrinsicWidth == -1
            ) {
                1f // Square shape for unknown size
            } else if (
                drawable.intrinsicHeight != -1 &&
                drawable.intrinsicWidth != -1
            ) {
                // This is height over width, so a Drawable 50 high and 100 wide gives 0.5.
                drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
            } else {
                0f
            }

        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            if (tint) {
                // With tint, SRC_IN replaces the Drawable's colours with the paint colour. Without
                // it, only the paint alpha is applied.
                drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
            } else {
                drawable.alpha = paint.alpha
            }
            // For example, ratio 0.5 and size 40 give height 20 and topOffset 10, so the bounds
            // are 0, 10, 40, 30.
            val height = (size * aspectRatio).toInt()
            val topOffset = ((size - height) / 2f).toInt()
            drawable.setBounds(0, topOffset, size.toInt(), height + topOffset)
            drawable.draw(canvas)
        }
    }
}
