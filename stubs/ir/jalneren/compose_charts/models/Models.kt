// Part of a stand-in for ComposeCharts (io.github.ehsannarmani:compose-charts, here under the package
// ir.jalneren.compose_charts), which no registry here serves for Android: the settings its callers pass.
package ir.jalneren.compose_charts.models

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * One line of values, drawn in [color] over a fill that fades from the first gradient colour to the
 * second. It is drawn at once: its callers ask for no-time animations.
 */
data class Line(
    val label: String,
    val values: List<Double>,
    val color: Brush,
    val firstGradientFillColor: Color?,
    val secondGradientFillColor: Color?,
    val drawStyle: DrawStyle,
    val strokeAnimationSpec: AnimationSpec<Float>,
    val gradientAnimationSpec: AnimationSpec<Float>,
)

sealed class DrawStyle {
    data class Stroke(val width: Dp) : DrawStyle()
}

/** Shows, over the point under the finger, the text that [contentBuilder] makes of its data, value index and value. */
data class PopupProperties(
    val textStyle: TextStyle,
    val containerColor: Color,
    val contentHorizontalPadding: Dp,
    val contentVerticalPadding: Dp,
    val contentBuilder: (dataIndex: Int, valueIndex: Int, value: Double) -> String,
)

// The parts that the callers turn off, which the stand-in doesn't draw.
data class LabelHelperProperties(val enabled: Boolean)
data class LabelProperties(val enabled: Boolean)
data class GridProperties(val enabled: Boolean)
data class HorizontalIndicatorProperties(val enabled: Boolean)
data class DividerProperties(val enabled: Boolean)

/** How many indicator values: [CountBased.count] of them, or one every [StepBased.step]. */
sealed class IndicatorCount {
    data class CountBased(val count: Int) : IndicatorCount()
    data class StepBased(val step: Double) : IndicatorCount()
}
