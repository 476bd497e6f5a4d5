package app.compose.drawing

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Fill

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
        T1()

        // Без возможности прокрутки полосу не рисуем
        if (!scrollState.d() && !scrollState.b()) return@with

        // Padding is reserved at both ends of the track.
        val doublePadding = 2 * verticalPadding
        // Полный размер прокручиваемого содержимого
        val contentSize = viewportSize.a() + (scrollState.e as SnapshotMutableIntStateImpl).d()

        // Размер ползунка, ограниченный минимумом и доступной длиной трека
        var thumbSizePx = scrollProgress.value / contentSize
        // The minimum is applied before the maximum. When the viewport is shorter than the minimum
        // plus padding, the track length wins.
        val minThumb = w1(minThumbSize)
        if (thumbSizePx < minThumb) thumbSizePx = minThumb
        val maxThumb = viewportSize.a() - doublePadding
        if (thumbSizePx > maxThumb) thumbSizePx = maxThumb

        // Позиция ползунка вдоль трека
        val availableMove = viewportSize.a() - thumbSizePx - doublePadding
        val maxScroll = contentSize - viewportSize.a()
        val scrollValue = scrollState.a as SnapshotMutableIntStateImpl
        // For example, scroll 50 of maxScroll 200, availableMove 80 and padding 4 give 50/200 * 80
        // + 50 + 4 = 74. The raw scroll value is added on top of the proportional position.
        val thumbX = scrollValue.d() / maxScroll * availableMove + (scrollValue.d() + verticalPadding)
        // The thumb sits along the bottom edge. Its height is edgeInset, and it is raised further
        // by startOffset.
        val thumbY = size.height - w1(edgeInset) - w1(startOffset)
        val roundedPx = w1(cornerRadius)

        drawRoundRect(
            color = Color(trackColor.toULong()),
            topLeft = Offset(thumbX, thumbY),
            size = Size(thumbSizePx, w1(edgeInset)),
            cornerRadius = CornerRadius(roundedPx, roundedPx),
            style = Fill,
            blendMode = BlendMode.SrcOver
        )
    }
}
