/*
 * Paints a blurred, optionally enlarged and offset copy of a Compose Shape behind the modified
 * content. The shadow outline is built at the content size plus spread. It is drawn with a blur
 * mask filter inside a save/restore pair, so the translation does not affect later drawing.
 */
package ru.galnelio.core_common.compose.modifier

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.dropShadow(
    shape: Shape,
    color: Color = Color.Black.copy(alpha = 0.25f),
    blur: Dp = 3.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp
) = this.drawBehind {
    drawShadow(spread, blur, shape, color, offsetX, offsetY)
}

private fun DrawScope.drawShadow(
    spread: Dp,
    blur: Dp,
    shape: Shape,
    color: Color,
    offsetX: Dp,
    offsetY: Dp
) {
    // Spread is added once to each dimension and later shifted back by half. For a 100x50 box with
    // an 8px spread, the outline is 108x58 and sticks out 4px on every side.
    val shadowSize = Size(
        this.size.width + spread.toPx(),
        this.size.height + spread.toPx()
    )

    val shadowOutline = shape.createOutline(
        size = shadowSize,
        layoutDirection = layoutDirection,
        density = this
    )

    val shadowPaint = Paint().apply {
        this.color = color
        // A mask filter is attached only for a positive blur radius; otherwise the shadow keeps
        // hard edges.
        if (blur.toPx() > 0) {
            asFrameworkPaint().maskFilter = BlurMaskFilter(
                blur.toPx(),
                BlurMaskFilter.Blur.NORMAL
            )
        }
    }

    drawIntoCanvas {
        it.save()
        // Subtracting half the spread keeps the enlarged outline centred on the content before the
        // offset is applied.
        it.translate(
            offsetX.toPx() - spread.toPx() / 2,
            offsetY.toPx() - spread.toPx() / 2
        )
        it.drawOutline(shadowOutline, shadowPaint)
        it.restore()
    }
}
