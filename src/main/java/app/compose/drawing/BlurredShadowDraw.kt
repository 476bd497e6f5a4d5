/*
 * Draws a blurred, enlarged copy of a rounded-corner shape as a draw callback that takes a
 * DrawScope. Each call converts spread, blur and offsets from dp to pixels and builds the shape's
 * outline at the enlarged size. It then fills that outline with a single paint that carries the
 * colour and, for a positive blur, an Android blur mask filter, drawing straight onto the
 * underlying canvas. Every call creates a new paint and outline from immutable fields, so the
 * instance can be invoked repeatedly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.drawing

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draw-лямбда для отрисовки размытой оболочки
 */
class BlurredShadowDraw(
    /**
     * Радиус разрастания контура [это увеличение размеров shape]
     */
    private val spread: Float,
    /**
     * Радиус размытия
     */
    private val blur: Float,
    /**
     * Форма скругления
     */
    private val shape: RoundedCornerShape,
    /**
     * Цвет тени
     */
    private val color: Long,
    /**
     * Смещение по оси x
     */
    private val offsetX: Float,
    /**
     * Смещение по оси y
     */
    private val offsetY: Float,
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope): Unit = with(scope) {
        val shadowSizeX = spread.dp.toPx()
        val shadowSizeY = spread.dp.toPx()
        val blurRadius = blur.dp.toPx()

        // The spread is added once to each dimension, not once per side, and the later translate
        // by half the spread centres the result. Example: a 100×40 px area with spread 8 dp at
        // density 2 gives 16 px, an outline of 116×56 and a shift of −8 px. The shadow then
        // extends 8 px past every edge before offsetX and offsetY move it.
        val adjustedSize = Size(
            width = size.width + shadowSizeX,
            height = size.height + shadowSizeY
        )

        val androidOutline = shape.createOutline(
            size = adjustedSize,
            layoutDirection = layoutDirection,
            density = this
        )

        val paint = AndroidPaint().apply {
            color = Color(this@BlurredShadowDraw.color.toULong())
            // A zero or negative blur leaves the paint without a mask filter, so the shape is
            // drawn with hard edges.
            if (blurRadius > 0f) {
                asFrameworkPaint().maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            }
        }

        drawContext.canvas.apply {
            // The save/restore pair confines the translation to this shadow, so anything drawn
            // afterwards on the same canvas is not shifted.
            save()
            translate(
                dx = offsetX.dp.toPx() - shadowSizeX / 2,
                dy = offsetY.dp.toPx() - shadowSizeY / 2
            )

            when (androidOutline) {
                is Outline.Rectangle -> {
                    drawRect(
                        rect = androidOutline.rect,
                        paint = paint
                    )
                }

                is Outline.Rounded -> {
                    val path = androidOutline.roundRectPath
                    if (path != null) {
                        drawPath(
                            path = path,
                            paint = paint
                        )
                    } else {
                        // The top-left corner radius is used for every corner.
                        val rrect = androidOutline.roundRect
                        drawRoundRect(
                            left = rrect.left,
                            top = rrect.top,
                            right = rrect.right,
                            bottom = rrect.bottom,
                            radiusX = rrect.topLeftCornerRadius.x,
                            radiusY = rrect.topLeftCornerRadius.y,
                            paint = paint
                        )
                    }
                }

                is Outline.Generic -> {
                    drawPath(
                        path = androidOutline.path,
                        paint = paint
                    )
                }
            }

            restore()
        }
    }
}
