/*
 * Draws a moving highlight band behind the content. An infinite transition drives progress from 0
 * to 1 with linear easing. Each cycle waits delayMillis and then runs for durationMillis, so the
 * defaults repeat every 3500 ms. Progress is read only inside drawBehind, which positions a
 * transparent–highlight–transparent linear gradient whose axis is tilted by angle.
 */
package ru.galnelio.core_common.compose.modifier

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import kotlin.math.abs
import kotlin.math.sin

@Composable
fun Modifier.shimmerEffect(
    durationMillis: Int = 1000,
    delayMillis: Int = 2500,
    highlightAlpha: Float = .3f,
    color: Color = Color.White,
    angle: Float = 10f,
    widthRatio: Float = .3f,
): Modifier {
    val infiniteTransition = rememberInfiniteTransition()
    // The tween's delay is part of the repeated animation, so the pause comes before every sweep.
    val progress by infiniteTransition.animateFloat(
        initialValue = .0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                delayMillis = delayMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    return drawBehind {
        val angleRad = Math.toRadians(angle.toDouble())
        val width = this.size.width
        val height = this.size.height
        val shimmerWidth = width * widthRatio
        val gradientOffset = abs(shimmerWidth * sin(angleRad).toFloat())
        // The band must travel the full width plus its own width plus the tilt overhang on both
        // sides, so it starts and ends fully outside the box.
        val shimmerArea = width + shimmerWidth + gradientOffset * 2

        // Example with width 100, ratio 0.3 and angle 10°: shimmerWidth is 30 and gradientOffset
        // is about 5.2, so the band centre moves from about −27.9 at progress 0 to about 117.5 at
        // progress 1.
        val xOffset = -shimmerArea / 2 - gradientOffset + shimmerArea * progress
        val centerX = width / 2 + xOffset
        val centerY = height / 2

        val halfWidth = shimmerWidth / 2
        // The vertical rise of the gradient axis across half the band width tilts the stripe.
        val dy = sin(angleRad).toFloat() * halfWidth

        // Clamp mode extends the transparent end colours beyond start and end, so only the band
        // itself is visible.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(
                    color.copy(alpha = .0f),
                    color.copy(alpha = highlightAlpha),
                    color.copy(alpha = .0f),
                ),
                start = Offset(
                    centerX - halfWidth,
                    centerY - dy
                ),
                end = Offset(
                    centerX + halfWidth,
                    centerY + dy
                ),
                tileMode = TileMode.Clamp
            ),
            blendMode = BlendMode.SrcOver
        )
    }
}
