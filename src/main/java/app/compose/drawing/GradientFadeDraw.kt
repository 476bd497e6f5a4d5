/*
 * Paints over existing content in one of two ways chosen by mode. Mode 0 sweeps a soft band of the
 * colour, tilted by a 10° sine, across the area as shimmerProgress goes from 0 to 1. Any other
 * mode fills the whole area with the colour at the clamped progress as alpha. The progress is read
 * inside the draw call, so Compose redraws when that state changes.
 */
package app.compose.drawing

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.abs
import kotlin.math.sin

class GradientFadeDraw(
    private val color: Long,
    private val shimmerProgress: State<Float>,
    private val mode: Int,
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope): Unit = when (mode) {
        0 -> with(scope) {
            val dx = sin(Math.toRadians(10.0)).toFloat()
            val bandWidth = size.width * 0.3f
            val effectiveBandWidth = abs(bandWidth * dx)

            val gradientWidth = size.width + bandWidth + 2 * effectiveBandWidth

            val t = shimmerProgress.value
            // Центр полосы движется от левого края за пределами области к правому
            val startX = gradientWidth * t + (-gradientWidth / 2 - effectiveBandWidth) + size.width / 2
            val centerY = size.height / 2
            val halfBand = bandWidth / 2
            val offsetStart = Offset(startX - halfBand, centerY - dx * halfBand)
            val offsetEnd = Offset(startX + halfBand, centerY + dx * halfBand)

            // SrcAtop keeps the band only where pixels are already drawn, fading from alpha 0
            // through 0.3 back to 0 across the band.
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(color.toULong()).copy(alpha = 0.0f),
                        Color(color.toULong()).copy(alpha = 0.3f),
                        Color(color.toULong()).copy(alpha = 0.0f)
                    ),
                    start = offsetStart,
                    end = offsetEnd,
                ),
                blendMode = BlendMode.SrcAtop
            )
        }

        else -> with(receiver = scope) {
            drawRect(
                color = Color(color.toULong()),
                alpha = shimmerProgress.value.coerceIn(0.0f, 1.0f),
            )
        }
    }
}
