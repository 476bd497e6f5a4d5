// Part of a stand-in for ComposeCharts (io.github.ehsannarmani:compose-charts, here under the package
// ir.jalneren.compose_charts), which no registry here serves for Android: the line chart, drawn on a
// Compose Canvas from the values it is given, with the value popup under the finger.
package ir.jalneren.compose_charts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import ir.jalneren.compose_charts.models.DividerProperties
import ir.jalneren.compose_charts.models.DrawStyle
import ir.jalneren.compose_charts.models.GridProperties
import ir.jalneren.compose_charts.models.HorizontalIndicatorProperties
import ir.jalneren.compose_charts.models.LabelHelperProperties
import ir.jalneren.compose_charts.models.LabelProperties
import ir.jalneren.compose_charts.models.Line
import ir.jalneren.compose_charts.models.PopupProperties
import ir.jalneren.compose_charts.utils.a
import kotlin.math.roundToInt

/**
 * Draws each line of [data] across the full width, its values spread evenly and placed between
 * [minValue] at the bottom and [maxValue] at the top, joined by curves.
 */
@Composable
fun LineChart(
    modifier: Modifier,
    data: List<Line>,
    labelHelperProperties: LabelHelperProperties,
    labelProperties: LabelProperties,
    gridProperties: GridProperties,
    maxValue: Double,
    minValue: Double,
    indicatorProperties: HorizontalIndicatorProperties,
    popupProperties: PopupProperties,
    dividerProperties: DividerProperties,
) {
    val measurer = rememberTextMeasurer()
    // The x of the finger while it is down
    var touchX by remember { mutableStateOf<Float?>(null) }
    Canvas(modifier.pointerInput(data) {
        awaitEachGesture {
            touchX = awaitFirstDown().position.x
            do {
                val event = awaitPointerEvent()
                event.changes.firstOrNull()?.let { touchX = it.position.x }
            } while (event.changes.any { it.pressed })
            touchX = null
        }
    }) {
        data.forEachIndexed { dataIndex, line ->
            if (line.values.isEmpty()) return@forEachIndexed
            val step = size.width / (line.values.size - 1).coerceAtLeast(1)
            val points = line.values.mapIndexed { i, value ->
                Offset(i * step, size.height - a(maxValue, minValue, size.height, value.toFloat()).toFloat())
            }
            val path = Path().apply {
                moveTo(points[0].x, points[0].y)
                points.zipWithNext { p, q -> cubicTo((p.x + q.x) / 2, p.y, (p.x + q.x) / 2, q.y, q.x, q.y) }
            }
            val top = line.firstGradientFillColor
            val bottom = line.secondGradientFillColor
            if (top != null && bottom != null) {
                val fill = Path().apply {
                    addPath(path)
                    lineTo(points.last().x, size.height)
                    lineTo(points[0].x, size.height)
                    close()
                }
                drawPath(fill, Brush.verticalGradient(listOf(top, bottom)))
            }
            drawPath(path, line.color, style = Stroke((line.drawStyle as DrawStyle.Stroke).width.toPx()))

            val x = touchX ?: return@forEachIndexed
            val index = (x / step).roundToInt().coerceIn(line.values.indices)
            val point = points[index]
            val popup = popupProperties
            val text = measurer.measure(popup.contentBuilder(dataIndex, index, line.values[index]), popup.textStyle)
            val padding = Offset(popup.contentHorizontalPadding.toPx(), popup.contentVerticalPadding.toPx())
            val box = Size(text.size.width + 2 * padding.x, text.size.height + 2 * padding.y)
            // Above the point, or below it where there is no room, and inside the chart's width
            val topLeft = Offset(
                (point.x - box.width / 2).coerceIn(0f, (size.width - box.width).coerceAtLeast(0f)),
                (point.y - box.height - padding.y).let { if (it < 0f) point.y + padding.y else it },
            )
            drawRoundRect(popup.containerColor, topLeft, box, CornerRadius(padding.y * 2))
            drawText(text, topLeft = topLeft + padding)
        }
    }
}
