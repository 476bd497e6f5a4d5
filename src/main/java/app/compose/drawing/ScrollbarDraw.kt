/*
 * Draws the content and then a horizontal scroll thumb near its bottom edge, driven by a
 * ScrollState. Nothing extra is drawn when the state can scroll neither way. The thumb's length,
 * position and thickness are computed in pixels on every draw. minThumbSize, edgeInset,
 * startOffset and cornerRadius are converted from dp, while verticalPadding and viewportSize are
 * used as pixels unchanged.
 */
package app.compose.drawing

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp

class ScrollbarDraw(
    val scrollState: ScrollState,
    val verticalPadding: Float,
    val minThumbSize: Float,
    val edgeInset: Float,
    val startOffset: Float,
    val trackColor: Long,
    val cornerRadius: Float,
    val viewportSize: MutableFloatState,
    val scrollProgress: State<Float>,
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(scope: ContentDrawScope): Unit = with(scope) {
        // Рисуем контент
        drawContent()

        // Без возможности прокрутки полосу не рисуем
        if (!scrollState.canScrollForward && !scrollState.canScrollBackward) return@with

        val doublePadding = 2 * verticalPadding
        // Полный размер прокручиваемого содержимого
        val contentSize = viewportSize.floatValue + scrollState.maxValue

        // Размер ползунка, ограниченный минимумом и доступной длиной трека
        var thumbSizePx = scrollProgress.value / contentSize
        val minThumb = minThumbSize.dp.toPx()
        // The minimum is applied before the maximum, so when the viewport is too short the maximum
        // wins. Example: viewport 300 and padding 10 cap the thumb at 280, while 24 dp at density
        // 2 raises anything smaller to 48.
        if (thumbSizePx < minThumb) thumbSizePx = minThumb
        val maxThumb = viewportSize.floatValue - doublePadding
        if (thumbSizePx > maxThumb) thumbSizePx = maxThumb

        // Позиция ползунка вдоль трека
        val availableMove = viewportSize.floatValue - thumbSizePx - doublePadding
        val maxScroll = contentSize - viewportSize.floatValue
        val scrollValue = scrollState.value
        // maxScroll equals scrollState.maxValue. Example: viewport 300, maxValue 600, padding 10
        // and thumb 48 give availableMove 232. A scroll value of 300 then puts the thumb at
        // 0.5×232 + 310 = 426.
        val thumbX = scrollValue / maxScroll * availableMove + (scrollValue + verticalPadding)
        val thumbY = size.height - edgeInset.dp.toPx() - startOffset.dp.toPx()
        val roundedPx = cornerRadius.dp.toPx()

        drawRoundRect(
            color = Color(trackColor.toULong()),
            topLeft = Offset(thumbX, thumbY),
            size = Size(thumbSizePx, edgeInset.dp.toPx()),
            cornerRadius = CornerRadius(roundedPx, roundedPx),
            style = Fill,
            blendMode = BlendMode.SrcOver
        )
    }
}
